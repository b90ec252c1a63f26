/*
 * Supplies search-box suggestions from a remote search service through a cursor adapter. When
 * suggestions are enabled, each filter query starts an asynchronous request in findTerms and
 * returns no cursor itself. The response is parsed with Gson, wrapped in a MyCursor and swapped in
 * with changeCursor; bindView then reads the term from column 0 and the book name from column 1.
 * requestSeq and stopAutocomplete decide whether a response may still replace the cursor.
 */
package com.mivetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.Constants;
import com.mivetro.R;
import com.mivetro.model.StatusSearchAuto;
import com.mivetro.service.ServiceBroker;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

//Класс, отвечающий за автозавершение строки поиска
public class QueryAutoCompleteAdapter extends SimpleCursorAdapter implements Constants {

    private static final String[] clmNames = new String[]{"text"};
    private Context mContext;
    /**
     * While this is true, arriving responses are still parsed but never shown.
     */
    private boolean stopAutocomplete = false;
    /**
     * Volatile because it is incremented in runQuery, which the filter calls off the main thread,
     * and read in the Volley response, which is delivered on the main thread.
     */
    private volatile int requestSeq = 0;
    /**
     * Sent with every request, so it only affects suggestions requested after it is set.
     */
    private int autoType;


    public void setStopAutocomplete(boolean stopAutocomplete) {
        this.stopAutocomplete = stopAutocomplete;
    }

    public QueryAutoCompleteAdapter(Context context, boolean isShowComplete) {
        // The adapter starts with no cursor, and rows come only from cursors built in findTerms.
        super(context,
                R.layout.search_view_item,
                null,
                clmNames,
                null,
                -1000);
        mContext = context;
        // Without isShowComplete no query provider is set, so no request is ever made.
        if (isShowComplete)
            setFilterQueryProvider(new FilterQueryProvider() {
                @Override
                public Cursor runQuery(CharSequence constraint) {
                    Cursor result = null;
                    if (null == constraint) {

                    } else {
                        findTerms(mContext, constraint.toString());
                    }
                    // runQuery always returns null; the actual suggestions reach the list later
                    // through changeCursor.
                    return result;
                }
            });
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {


        TextView bookName_TextView = (TextView) view.findViewById(R.id.simple_book_name_TextView);
        // Column 1 holds the book name, and its view is hidden when the name is empty.
        String bookNameS = cursor.getString(1);
        if (Utils.notEmpty(bookNameS)) {
            bookName_TextView.setVisibility(View.VISIBLE);
            bookName_TextView.setText(cursor.getString(1));
        } else {
            bookName_TextView.setVisibility(View.GONE);
        }
        TextView nameTextView = (TextView) view.findViewById(R.id.simple_name);
        nameTextView.setText(cursor.getString(0));

        ImageView icon = (ImageView) view.findViewById(R.id.simple_icon);
        ImageView right = (ImageView) view.findViewById(R.id.simple_right);
        right.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_right));

        int size = cursor.getPosition();

        nameTextView.setTextSize(18);
        nameTextView.setTextColor(context.getResources().getColor(R.color.black));
        icon.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }


    // Установить тип поиск
    public void setAutoType(int type) {
        autoType = type;
    }


    /**
     * Запрашивает подсказки для введённого текста и подставляет их в курсор.
     */
    private void findTerms(final Context ctx, String term) {
        // Each request takes a new number, and its response is applied only if no newer request
        // has started since; for example, typing "a" and then "ab" issues requests 1 and 2, and a
        // late reply to request 1 is dropped because requestSeq is then 2.
        final int seq = ++requestSeq;
        ServiceBroker.getInstance().searchAuto(ctx, autoType, term, "", "", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (Utils.notEmpty(response)) {
                    Gson gson = new Gson();
                    StatusSearchAuto model = gson.fromJson(response, StatusSearchAuto.class);
                    // Only status code 7000 is read as hits; any other code is passed with its
                    // message to Utils.statusValuesCode, and that call needs ctx to be an Activity
                    // for the cast.
                    if (model.getStatusCode() == 7000) {
                        List<StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity> _results = new ArrayList<>();
                        // If reading the hits fails part way through, the entries gathered so far
                        // are still shown.
                        try {
                            for (StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity child : model.getData().getHits().getHits()) {
                                _results.add(child.get_source());
                            }
                        } catch (Exception ignored) {
                        }
                        MyCursor newLoaded = new MyCursor(_results);
                        if (!stopAutocomplete && seq == requestSeq)
                            changeCursor(newLoaded);
                    } else {
                        Utils.statusValuesCode((Activity) ctx, model.getStatusCode(), model.getMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.processVolleyError(mContext, error);
            }
        });
    }


    /**
     * Read-only cursor over a list of search sources that declares a single column name; string
     * access by index picks the field, every numeric getter returns 0 and no value is ever null.
     */
    public static class MyCursor extends AbstractCursor {


        public List<StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity> getValues() {
            return values;
        }

        private List<StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity> values = null;

        public MyCursor(List<StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity> values) {
            this.values = values;
        }

        @Override
        public int getCount() {
            return values.size();
        }


        @Override
        public String[] getColumnNames() {
            return clmNames;
        }

        @Override
        public int getColumnIndexOrThrow(String columnName) {
            // Every column name resolves to index 0, which holds the term.
            return 0;
        }

        @Override
        public String getString(int column) {
            // Index 1 returns the book name, while 0 and any other index return the term, always
            // for the current cursor position.
            if (column == 0) {
                return values.get(getPosition()).getTerm();
            } else if (column == 1) {

                return values.get(getPosition()).getBookname();
            } else {
                return values.get(getPosition()).getTerm();
            }
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public boolean isNull(int column) {
            return false;
        }
    }
}
