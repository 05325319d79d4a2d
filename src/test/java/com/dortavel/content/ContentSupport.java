package com.dortavel.content;

import static com.dortavel.AppTestSupport.idleUntil;
import static com.dortavel.AppTestSupport.row;
import static com.dortavel.AppTestSupport.texts;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** What the content tests share: the lists that screens and their tabs show, and their rows. */
final class ContentSupport {

    private ContentSupport() {
    }

    /** The screen's list with that id, once the backend's rows are in it. */
    static RecyclerView list(View screen, int id) {
        RecyclerView list = screen.findViewById(id);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    static RecyclerView list(Activity screen, int id) {
        return list(screen.getWindow().getDecorView(), id);
    }

    /** The list with that id in the screen's tab of that class, once it has rows. */
    static RecyclerView list(Activity screen, Class<? extends Fragment> tab, int id) {
        for (Fragment f : ((AppCompatActivity) screen).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return list(f.getView(), id);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** The texts of all the list's rows. */
    static List<String> shown(RecyclerView list) {
        row(list, 0);
        return texts(list);
    }

    /** The first row that shows the text. */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(row(list, i)).contains(text)) {
                return row(list, i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + shown(list));
    }

    static List<String> titles(List<String> texts, String... titles) {
        List<String> found = new ArrayList<>();
        for (String t : titles) {
            if (texts.contains(t)) {
                found.add(t);
            }
        }
        return found;
    }
}
