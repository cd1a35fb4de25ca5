// Stand-in for the image picker library's MultiImageSelectorActivity: lists the jpg/jpeg/png files on
// external storage. Single mode returns the tapped path at once; multi mode ticks up to
// EXTRA_SELECT_COUNT paths and returns them on 完成. The paths come back in EXTRA_RESULT. It offers no
// camera entry.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    public static final String EXTRA_RESULT = "select_result";

    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Walks all of external storage on the main thread, where the library queries the media
        // store in a loader.
        collect(Environment.getExternalStorageDirectory(), paths);
        final boolean multi = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI;
        final int max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        final ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, paths));
        list.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!multi) {
                    SparseBooleanArray one = new SparseBooleanArray();
                    one.put(position, true);
                    finishWith(one);
                } else if (list.getCheckedItemCount() > max) {
                    // An extra tick is silently undone; the library shows a limit message instead.
                    list.setItemChecked(position, false);
                }
            }
        });
        if (!multi) {
            setContentView(list);
            return;
        }
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(list.getCheckedItemPositions());
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(done);
        setContentView(root);
    }

    private void finishWith(SparseBooleanArray picked) {
        ArrayList<String> result = new ArrayList<>();
        // Paths come back in list order, not in the order they were ticked as in the library.
        for (int i = 0; i < paths.size(); i++) {
            if (picked.get(i)) {
                result.add(paths.get(i));
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        finish();
    }

    private static void collect(File dir, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                out.add(file.getPath());
            }
        }
    }
}
