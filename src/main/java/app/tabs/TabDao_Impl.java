package app.tabs;

import com.dalveria.videodownloader.Modals.TabModel;

import f.x.j_2;
import f.x.k_2;
import f.x.r;

import f.z.a.f_2;

@SuppressWarnings("unchecked")
public class TabDao_Impl implements TabDao {
  public final r __db;

  public final k_2 __insertionAdapterOfTabModel;

  public final j_2 __deletionAdapterOfTabModel;

  public final j_2 __updateAdapterOfTabModel;

  public TabDao_Impl(r __db) {
    this.__db = __db;
    this.__insertionAdapterOfTabModel = new k_2(__db) {
      @Override
      public String c() {
        // nullif binds an id of 0 as NULL. OR ABORT makes an insert that hits a constraint fail
        // instead of replacing the row.
        return "INSERT OR ABORT INTO `TabModel`(`id`,`title`,`url`,`icon`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void e(f_2 stmt, Object o) {
        TabModel value = (TabModel) o;
        // Bind indexes are 1-based and follow id, title, url, icon in the SQL. The icon column
        // takes the bytes from getBitmap().
        stmt.G(1, value.id);
        if (value.getTitle() == null) {
          stmt.b0(2);
        } else {
          stmt.k(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.b0(3);
        } else {
          stmt.k(3, value.getUrl());
        }
        if (value.getBitmap() == null) {
          stmt.b0(4);
        } else {
          stmt.L(4, value.getBitmap());
        }
      }
    };
    this.__deletionAdapterOfTabModel = new j_2(__db) {
      @Override
      public String c() {
        // Rows are matched on id alone, and the other fields are ignored.
        return "DELETE FROM `TabModel` WHERE `id` = ?";
      }

      @Override
      public void e(f_2 stmt, Object o) {
        stmt.G(1, ((TabModel) o).id);
      }
    };
    this.__updateAdapterOfTabModel = new j_2(__db) {
      @Override
      public String c() {
        // The id is bound twice, at index 1 as the new value and at 5 to find the row. Both come
        // from value.id, so the id never changes.
        return "UPDATE OR ABORT `TabModel` SET `id` = ?,`title` = ?,`url` = ? ,`icon` = ? WHERE `id` = ?";
      }

      @Override
      public void e(f_2 stmt, Object o) {
        TabModel value = (TabModel) o;
        stmt.G(1, value.id);
        if (value.getTitle() == null) {
          stmt.b0(2);
        } else {
          stmt.k(2, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.b0(3);
        } else {
          stmt.k(3, value.getUrl());
        }
        if (value.getBitmap() == null) {
          stmt.b0(4);
        } else {
          stmt.L(4, value.getBitmap());
        }
        stmt.G(5, value.id);
      }
    };
  }

}
