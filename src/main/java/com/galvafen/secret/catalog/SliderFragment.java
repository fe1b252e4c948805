/*
 * Builds a menu screen: four fixed rows that open other screens, plus one clickable line per
 * exercise category read from a database cursor. The cursor and an "actual" flag live in the
 * application object, so recreated fragments can share them. onCreateView reuses an open cached
 * cursor or restarts the loader if the cursor is closed, and onStart restarts loading whenever the
 * flag is false. A finished load goes through onLoadFinished into the application cache and then
 * into refreshUI. refreshUI groups consecutive rows by cat_id and passes each group's first
 * exercise and row count to ExerciseActivity.
 */
package com.galvafen.secret.catalog;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvafen.secret.R;
import com.galvafen.secret.category.ExerciseActivity;
import com.galvafen.secret.data.DatabaseHelper;
import com.galvafen.secret.data.SQLiteCursorLoader;
import com.galvafen.secret.level.LevelActivity;
import com.galvafen.secret.options.OptionsActivity;
import com.galvafen.secret.recomendation.RecommendActivity;
import com.galvafen.secret.recomendation.ShareActivity;
import com.galvafen.secret.utils.MyApplication;

import java.sql.SQLException;

/**
 * Общий список категорий упражнений.
 * Данный фрагмент не является представителем списка ListFragment,
 * дочерние формы категорий добавляются в него динамически.
 */
public class SliderFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Preference key that ExercisesCursorLoader reads as an int level, defaulting to 0 when unset.
     */
    public static final String KEY_SP_LEVEL_ITEM = "key_sp_level_item";
    /**
     * Only loader id handled; onCreateLoader returns null for any other id.
     */
    private static final int LOADER_CATEGORY = 1;

    /**
     * Holds the category lines; refreshUI clears it before every rebuild, so lines never
     * accumulate across loads.
     */
    private LinearLayout containerL;

    private RelativeLayout recLayout;
    private RelativeLayout levelLayout;
    private RelativeLayout optLayout;
    private RelativeLayout shareLayout;

    private TextView loadingTextView;
    /**
     * Set in onCreate, which runs before onCreateView and onStart, both of which read the cache
     * through it.
     */
    private MyApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application class to be MyApplication, otherwise
        // ClassCastException here.
        app = (MyApplication) getActivity().getApplication();
    }

    /**
     * Здесь отображается форма, видимая пользователю,
     * просто найдем в ней слои, которые будем юзать далее,
     * вешаем слушатели на слои меню,
     * и проверяем, можем ли мы взять курсор, сохраненный в приложении
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        View v = inflater.inflate(R.layout.fragment_slider, container, false);
        recLayout = (RelativeLayout) v.findViewById(R.id.relative_layout_rec);
        recLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RecommendActivity.class));
            }
        });

        levelLayout = (RelativeLayout) v.findViewById(R.id.relative_layout_level);
        levelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LevelActivity.class));
            }
        });

        optLayout = (RelativeLayout) v.findViewById(R.id.relative_layout_opt);
        optLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), OptionsActivity.class));
            }
        });

        shareLayout = (RelativeLayout) v.findViewById(R.id.relative_layout_share);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ShareActivity.class));
            }
        });

        containerL = (LinearLayout) v.findViewById(R.id.linear_layout_ex_container);
        /* Если данные актуальны, в приложении лежит курсор
        на БД, загружающий список упражнений, отображаемый в категориях.
        Если он не закрыт - используем его,
        иначе надо будет его загрузить из БД */
        if (app.isSliderActual() && app.getSliderCursor() != null) {
            // A single loading line replaces any old rows until refreshUI clears it again.
            containerL.removeAllViews();
            loadingTextView = (TextView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.menu_line_category, null, false);

            loadingTextView.setText(getString(R.string.loading));
            containerL.addView(loadingTextView);
            // A closed cursor cannot be read, so a new one is loaded; restartLoader discards any
            // earlier result for this id instead of redelivering it.
            if (app.getSliderCursor().isClosed()) {
                getLoaderManager().restartLoader(LOADER_CATEGORY, null, this);
            } else {
                // The cached cursor can be rendered again directly because refreshUI always starts
                // with moveToFirst.
                refreshUI(app.getSliderCursor());
            }
        }
        return v;
    }

    /**
     * При запуске, если данные не актуальны, подсовываем свое представление loading,
     * удаляя при этом ранее добавленные формы, и перезапускаем загрузку
     */
    @Override
    public void onStart() {
        super.onStart();
        // When the flag is false, onCreateView did not fill the list, so the first load starts
        // here; refreshUI sets the flag to true once the rows are built.
        if (!app.isSliderActual()) {
            containerL.removeAllViews();
            loadingTextView = (TextView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.menu_line_category, null, false);
            loadingTextView.setText(getString(R.string.loading));
            containerL.addView(loadingTextView);

            getLoaderManager().restartLoader(LOADER_CATEGORY, null, this);
        }
    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        Loader loader = null;
        switch (i) {
            case LOADER_CATEGORY:
                loader = new ExercisesCursorLoader(getActivity());
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Cached before rendering so the next onCreateView can reuse this cursor without a query.
        app.setSliderCursor(cursor);
        refreshUI(cursor);
    }

    /**
     * Nothing is released here; the cursor stays referenced from the application cache.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Rows must arrive ordered so each cat_id forms one contiguous run, or a category appears more
     * than once. Example with cat_id 1, 1, 2: at the third row exCount is 2, the cursor steps back
     * to row two to read category 1's name, adds its line with count 2, then steps forward so row
     * three's fields become category 2's first exercise. After the loop exCount is 1, and the tail
     * block adds category 2 from the last row.
     */
    private void refreshUI(Cursor cursor) {
        containerL.removeAllViews();
        //отображаем
        int oldCatId = -1;
        int exCount = 0;
        int firstExesNameResId = 0;
        int firstExesDescResId = 0;
        String firstLink = null;
        int firstRepeat = 0;
        int firstSet = 0;
        int firstPause = 0;
        //проходим по массиву,
        //создаем метки на форме с категориями упражнений
        //и вешаем на них слушатель
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int currentCatId = cursor.getInt(cursor.getColumnIndex("cat_id"));
            if (oldCatId != currentCatId) {
                // exCount is zero only when the very first group starts, since it is reset only
                // right after a line is added.
                if (exCount != 0) {
                    // The category name and id are read from the last row of the finished group.
                    // The moveToNext after it is added then returns to the current row, so its
                    // first-exercise fields are read below.
                    cursor.moveToPrevious();
                    final String catName = getString(getStringId(cursor.getString(cursor.getColumnIndex("cat_name_res_id"))));
                    final int catId = cursor.getInt(cursor.getColumnIndex("cat_id"));
                    // Loop variables are copied into finals so each listener keeps its own group's
                    // values, not later ones.
                    final int exesCount = exCount;
                    final int firstExesNameResId1 = firstExesNameResId;
                    final int firstExesDescResId1 = firstExesDescResId;
                    final String firstLink1 = firstLink;
                    final int firstRepeat1 = firstRepeat;
                    final int firstSet1 = firstSet;
                    final int firstPause1 = firstPause;
                    //добавляем категорию
                    TextView myCatTextView = (TextView) LayoutInflater.from(getActivity())
                            .inflate(R.layout.menu_line_category, null, false);
                    myCatTextView.setText(catName);
                    myCatTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ExerciseActivity.class);
                            intent.putExtra("cat_name", catName); //Name of your Category here
                            intent.putExtra("cat_id", catId);
                            intent.putExtra("exes_name_res_id", firstExesNameResId1);
                            intent.putExtra("exes_name_desc_id", firstExesDescResId1);
                            intent.putExtra("exes_link", firstLink1);
                            intent.putExtra("repeat", firstRepeat1);
                            intent.putExtra("set", firstSet1);
                            intent.putExtra("pause", firstPause1);
                            // The screen always opens on the group's first exercise, matching the
                            // first* fields captured when the group began.
                            intent.putExtra("exercise_position", 1);
                            intent.putExtra("exercises_count", exesCount);
                            startActivity(intent);
                        }
                    });
                    containerL.addView(myCatTextView);
                    // Reset to zero because the increment below counts the current row as the new
                    // group's first exercise.
                    exCount = 0;
                    cursor.moveToNext();
                }

                // getStringId yields 0 when no string resource has this name.
                firstExesNameResId = getStringId(cursor.getString(cursor.getColumnIndex("name_res_id")));

                firstExesDescResId = getStringId(cursor.getString(cursor.getColumnIndex("desc_res_id")));

                firstLink = cursor.getString(cursor.getColumnIndex("link"));

                firstPause = cursor.getInt(cursor.getColumnIndex("pause"));

                firstRepeat = cursor.getInt(cursor.getColumnIndex("repeat"));

                firstSet = cursor.getInt(cursor.getColumnIndex("sets"));

            }
            exCount++;
            oldCatId = currentCatId;
            cursor.moveToNext();
        }
        //Добавим слушатель для последней категории
        cursor.moveToPrevious();
        // False only for an empty cursor, where stepping back reaches before-first.
        if (!cursor.isBeforeFirst() && !cursor.isAfterLast()) {
            final String catName = getString(getStringId(cursor.getString(cursor.getColumnIndex("cat_name_res_id"))));
            final int catId = cursor.getInt(cursor.getColumnIndex("cat_id"));

            final int exesCount = exCount;
            final int firstExesNameResId1 = firstExesNameResId;
            final int firstExesDescResId1 = firstExesDescResId;
            final String firstLink1 = firstLink;
            final int firstRepeat1 = firstRepeat;
            final int firstSet1 = firstSet;
            final int firstPause1 = firstPause;

            //добавляем категорию
            TextView myCatTextView = (TextView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.menu_line_category, null, false);
            myCatTextView.setText(catName);
            myCatTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ExerciseActivity.class);
                    intent.putExtra("cat_name", catName); //Name of your Category here
                    intent.putExtra("cat_id", catId);
                    intent.putExtra("exes_name_res_id", firstExesNameResId1);
                    intent.putExtra("exes_name_desc_id", firstExesDescResId1);
                    intent.putExtra("exes_link", firstLink1);
                    intent.putExtra("repeat", firstRepeat1);
                    intent.putExtra("set", firstSet1);
                    intent.putExtra("pause", firstPause1);
                    intent.putExtra("exercise_position", 1);
                    intent.putExtra("exercises_count", exesCount);
                    startActivity(intent);
                }
            });
            containerL.addView(myCatTextView);
        }
        //помечаем, что курсор был загружен
        //если он не закрыт то имеется сохраненная форма и ее можно восстановить
        app.setIsSliderActual(true);
    }

    /**
     * Метод возвращает id строкового ресурса на вход принимая его название в виде строки
     * @param string_res_id - String
     * @return int id of String
     */
    private int getStringId(String string_res_id) {
        // Resolves a resource name stored in the database to its id in this package at runtime;
        // getIdentifier returns 0 when the name is unknown.
        return getResources().getIdentifier(string_res_id, "string", getActivity().getPackageName());
    }

    /**
     * Static, so it holds no reference to the fragment and works only through the loader's
     * context.
     */
    private static class ExercisesCursorLoader extends SQLiteCursorLoader {

        public ExercisesCursorLoader(Context context) {
            super(context);
        }

        @Override
        protected Cursor loadCursor() {
            // The level is read on every load, so a restartLoader after the preference changes
            // queries with the new value.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
            int level = sp.getInt(KEY_SP_LEVEL_ITEM, 0);
            // age and mf are always passed as 0; only the level varies the query.
            int age = 0;
            int mf = 0;
            DatabaseHelper dbHelper = new DatabaseHelper(getContext());
            // createDatabase is called before open on every load.
            dbHelper.createDatabase();
            // An SQLException from open is only printed and not rethrown; the query call follows
            // either way.
            try {
                dbHelper.open();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // The returned cursor is the loader's result, not closed here, and is kept by the
            // fragment in the application cache.
            return dbHelper.queryExerciseBy(level, age, mf);
        }
    }
}
