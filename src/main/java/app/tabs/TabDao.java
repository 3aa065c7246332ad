package app.tabs;

/**
 * Declares no methods. TabDao_Impl supplies its own statement adapters.
 */
public interface TabDao {


}
