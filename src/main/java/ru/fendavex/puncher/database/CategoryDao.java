/*
 * Category access through one shared instance that posts EventBus notifications after changes.
 * Saving posts a BaseEvent. Deleting removes the category's punches and then the category row, and
 * announces a generic change followed by a CategoryChangeEvent for a remaining category.
 */
package ru.fendavex.puncher.database;

import ru.fendavex.puncher.PuncherApp;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncher.event.BaseEvent;
import ru.fendavex.puncher.event.CategoryChangeEvent;

public class CategoryDao extends BaseDao<Category> {

    private static final String TAG = CategoryDao.class.getSimpleName();

    public static final CategoryDao INSTANCE = new CategoryDao();

    private CategoryDao() {
        super(Category.class);
    }

    public void deleteCategory(long categoryId) {
        // Punches are matched by categoryId and deleted first, so none is left pointing at the
        // removed category.
        PuncherApp.ormSession.delete(Punch.class, "categoryId = ?",
                String.valueOf(categoryId));
        PuncherApp.ormSession.delete(Category.class, categoryId);
        de.greenrobot.event.EventBus.getDefault().post(new BaseEvent());
        // With no selection, the category the query returns first becomes the one announced as
        // changed.
        Category category = PuncherApp.ormSession.query(
                Category.class).get();
        de.greenrobot.event.EventBus.getDefault().post
                (new CategoryChangeEvent(category));
    }

    @Override
    public void save(Category entity) {
        super.save(entity);
        de.greenrobot.event.EventBus.getDefault().post(new BaseEvent());
    }

}
