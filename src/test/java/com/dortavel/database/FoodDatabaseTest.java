package com.dortavel.database;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Quick entries and followers stored and read back through the Room databases, as the screens
 * open them (Nutrition3New, SavedQuickEntries, SplashScreen).
 */
@RunWith(RobolectricTestRunner.class)
public class FoodDatabaseTest {

    @Test
    public void foodItemIsStoredUpdatedAndDeleted() {
        FoodData dao = Room.databaseBuilder(RuntimeEnvironment.getApplication(), FoodDatabase.class, "db-food")
                .allowMainThreadQueries().build().getContactDAO();
        FoodItemDataBase item = new FoodItemDataBase();
        item.setFooditem_id("7");
        item.setName("Oats");
        item.setCalories("150");
        item.setDaytiming("breakfast");
        dao.insert(item);
        item.setQuantity("2");
        dao.update(item);

        List<FoodItemDataBase> stored = dao.getContacts();
        assertEquals(1, stored.size());
        assertEquals("Oats", stored.get(0).name);
        assertEquals("2", stored.get(0).getQuantity());

        dao.delete(stored.get(0));
        assertEquals(0, dao.getContacts().size());
    }

    @Test
    public void followersAreReplacedByDeleteAll() {
        FollowersData dao = Room.databaseBuilder(RuntimeEnvironment.getApplication(), FollowerDatabase.class, "db-followers")
                .allowMainThreadQueries().build().getContactDAO();
        FollowersDataBaseModel follower = new FollowersDataBaseModel();
        follower.setUser_id("12");
        follower.setFirst_name("Asha");
        dao.insert(follower);
        dao.deleteAll();
        follower.setUser_id("13");
        dao.insert(follower);

        List<FollowersDataBaseModel> stored = dao.getContacts();
        assertEquals(1, stored.size());
        assertEquals("13", stored.get(0).getUser_id());
        assertEquals("Asha", stored.get(0).getFirst_name());
    }
}
