package ru.fendavex.puncher.fragments;

import android.support.v7.widget.aq;
import android.view.MenuItem;

import com.flurry.android.FlurryAgent;

import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.dialogs.CategoryDialog;

/**
 * Popup menu handler for one category row. The ids 1, 2 and 3 must match the ids used when the
 * menu items are added. Any other id does nothing.
 */
class CategoryMenuListener implements aq {

    final FragmentCategory fragment;
    final Category category;

    CategoryMenuListener(FragmentCategory fragment, Category category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public boolean a(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                CategoryDialog.newInstance(category.getId()).a(fragment.l(), "category_dialog");
                FlurryAgent.logEvent("edit_category_btn");
                break;
            case 2:
                fragment.deleteCategory(category.getId());
                FlurryAgent.logEvent("delete_category_btn");
                break;
            case 3:
                fragment.clearCategoryConfirm(category.getId());
                FlurryAgent.logEvent("clear_category_btn");
                break;
        }

        // Always returns false, whichever item was picked.
        return false;
    }
}
