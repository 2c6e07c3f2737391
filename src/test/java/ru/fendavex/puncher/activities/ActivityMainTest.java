package ru.fendavex.puncher.activities;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import ru.fendavex.puncher.AppTestCase;
import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncherfree.R;

public class ActivityMainTest extends AppTestCase {

    @Test
    public void freshInstallShowsDefaultCategory() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();

        List<Category> categories = CategoryDao.INSTANCE.findAll();
        assertEquals(1, categories.size());
        String name = categories.get(0).getName();
        assertEquals(activity.getString(R.string.category_default), name);

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals(name, toolbar.getTitle().toString());

        ViewGroup drawerList = (ViewGroup) activity.findViewById(R.id.categoryList);
        assertEquals(1, drawerList.getChildCount());
        TextView row = (TextView) drawerList.getChildAt(0).findViewById(R.id.title);
        assertEquals(name, row.getText().toString());
    }
}
