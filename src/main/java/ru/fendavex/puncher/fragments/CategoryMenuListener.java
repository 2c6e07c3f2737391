/*
 * Acts on a category's popup menu: id 1 opens the edit dialog, 2 asks to delete and 3 asks to
 * clear that category, each by its id, and each logs an analytics event afterwards.
 */
package ru.fendavex.puncher.fragments;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.flurry.android.FlurryAgent;

import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.dialogs.CategoryDialog;

class CategoryMenuListener implements PopupMenu.OnMenuItemClickListener {

    final FragmentCategory fragment;
    final Category category;

    CategoryMenuListener(FragmentCategory fragment, Category category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // These ids have to match the ids the popup's items were added with; any other id falls
        // through and does nothing.
        switch (item.getItemId()) {
            case 1:
                CategoryDialog.newInstance(category.getId()).show(fragment.getFragmentManager(), "category_dialog");
                FlurryAgent.logEvent("edit_category_btn");
                break;
            case 2:
                fragment.showDeleteDialog(category.getId());
                FlurryAgent.logEvent("delete_category_btn");
                break;
            case 3:
                fragment.showClearDialog(category.getId());
                FlurryAgent.logEvent("clear_category_btn");
                break;
        }

        return false;
    }
}
