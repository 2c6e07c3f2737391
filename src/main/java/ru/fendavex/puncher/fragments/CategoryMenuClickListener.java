/*
 * Sends a tap on a category's menu button to the fragment's context menu, using the stored menu
 * view as anchor and the category bound when the row was drawn.
 */
package ru.fendavex.puncher.fragments;

import android.view.View;

import ru.fendavex.puncher.database.model.Category;

class CategoryMenuClickListener implements View.OnClickListener {

    final CategoryAdapter adapter;
    final View view;
    final Category category;

    CategoryMenuClickListener(CategoryAdapter adapter, View view, Category category) {
        this.adapter = adapter;
        this.view = view;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.showContextMenu(this.view, this.category);
    }
}
