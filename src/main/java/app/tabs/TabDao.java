package app.tabs;

import com.dalveria.videodownloader.Modals.TabModel;

import java.util.List;

/**
 * The tab table's queries and writes. TabDao_Impl implements them through its statement adapters.
 */
public interface TabDao {

    List<TabModel> getAllTabs();

    void insert(TabModel tab);

    void update(TabModel tab);

    void delete(TabModel tab);
}
