/*
 * Supplies search suggestions from a remote autocomplete call through a cursor-backed adapter.
 * When built with async true, each filter query sends a request and returns null at once. The
 * response is parsed with Gson and its hits are wrapped in a SearchSuggestionCursor. changeCursor
 * then swaps them in, unless setStopAutocomplete(true) was called. bindView reads column 0 as the
 * suggestion term and column 1 as the book name. The type sent with each request is whatever
 * setAutoType last stored, which is 0 by default.
 */
package com.mivetro.adapter2;

import android.app.Activity;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.mivetro.AppConstants;
import com.mivetro.R;
import com.mivetro.api.RemoteApi;
import com.mivetro.model.StatusSearchAuto;
import com.mivetro.model.StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity;
import com.mivetro.model.StatusSearchAuto.DataEntity.HitsEntity.HitChildEntity.SourceEntity;
import com.mivetro.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAutoCompleteAdapter extends SimpleCursorAdapter implements
		AppConstants {
	private boolean stopAutocomplete = false;
	private static final String[] COLUMN_NAMES = new String[] { "text" };
	private Context context;

	public SearchAutoCompleteAdapter(Context context, boolean async) {
		// No target view ids are given, so bindView below does all of the row binding itself.
		super(context, R.layout.search_view_item, null, COLUMN_NAMES, null,
				-1000);
		this.context = context;
		if (async) {
			setFilterQueryProvider(new FilterQueryProvider() {

				@Override
				public Cursor runQuery(CharSequence constraint) {
					// A null query is ignored. Otherwise the request is only started here, and its
					// response later replaces the cursor through changeCursor.
					if (constraint == null) {
						return null;
					}
					requestAutoComplete(
							SearchAutoCompleteAdapter.this.context,
							constraint.toString());
					return null;
				}
			});
		}
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView bookNameView = (TextView) view
				.findViewById(R.id.simple_book_name_TextView);
		// The book-name line is shown only when column 1 is non-empty.
		if (AppUtils.notEmpty(cursor.getString(1))) {
			bookNameView.setVisibility(View.VISIBLE);
			bookNameView.setText(cursor.getString(1));
		} else {
			bookNameView.setVisibility(View.GONE);
		}

		TextView nameView = (TextView) view.findViewById(R.id.simple_name);
		nameView.setText(cursor.getString(0));
		ImageView leftIconView = (ImageView) view
				.findViewById(R.id.simple_icon);
		ImageView actionView = (ImageView) view.findViewById(R.id.simple_right);
		actionView.setImageDrawable(context.getResources().getDrawable(
				R.drawable.arrow_right));

		cursor.getPosition();

		nameView.setTextSize(18);
		nameView.setTextColor(context.getResources().getColor(R.color.black));

		leftIconView.setVisibility(View.VISIBLE);
		actionView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}

	private int autoType;

	public void setAutoType(int autoType) {
		this.autoType = autoType;
	}

	public void setStopAutocomplete(boolean stopAutocomplete) {
		this.stopAutocomplete = stopAutocomplete;
	}

	private void requestAutoComplete(final Context context, String text) {
		RemoteApi.getInstance().searchAuto(context, autoType, text, "", "",
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						if (AppUtils.notEmpty(response)) {
							Gson gson = new Gson();
							StatusSearchAuto searchAuto = gson.fromJson(
									response, StatusSearchAuto.class);
							// Only status 7000 builds suggestions. Any other code goes to the
							// shared status handler, which requires the context to be an Activity
							// for the cast.
							if (searchAuto.getStatusCode() == 7000) {
								List<SourceEntity> values = new ArrayList<SourceEntity>();
								try {
									// If any level of the hit structure is missing, the exception
									// is swallowed. The suggestions gathered before it, possibly
									// none, are still shown.
									for (HitChildEntity temp : searchAuto
											.getData().getHits().getHits()) {
										values.add(temp.get_source());
									}
								} catch (Exception e) {
								}// 数据结构不完整时忽略
								SearchSuggestionCursor cursor = new SearchSuggestionCursor(
										values);
								// While autocomplete is stopped the parsed cursor is dropped, so a
								// reply that arrives late does not reopen suggestions.
								if (!stopAutocomplete) {
									changeCursor(cursor);
								}
							} else {
								AppUtils.statusValuesCode((Activity) context,
										searchAuto.getStatusCode(),
										searchAuto.getMsg());
							}
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						AppUtils.processVolleyError(
								SearchAutoCompleteAdapter.this.context, error);
					}
				});
	}

	/**
	 * Read-only cursor over the parsed hits. Its size is the hit count, only the string getter
	 * returns real values, and the numeric getters return zero.
	 */
	public static class SearchSuggestionCursor extends AbstractCursor {

		private List<SourceEntity> values;

		public SearchSuggestionCursor(List<SourceEntity> values) {
			this.values = values;
		}

		@Override
		public String[] getColumnNames() {
			// Reports a single column name, although getString also answers column 1 with the book
			// name.
			return COLUMN_NAMES;
		}

		@Override
		public int getCount() {
			return values.size();
		}

		@Override
		public double getDouble(int column) {
			return 0.0;
		}

		@Override
		public float getFloat(int column) {
			return 0.0f;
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
		public short getShort(int column) {
			return 0;
		}

		@Override
		public String getString(int column) {
			if (column == 0) {
				return values.get(getPosition()).getTerm();
			} else if (column == 1) {
				return values.get(getPosition()).getBookname();
			} else {
				// Any column past 1 falls back to the term.
				return values.get(getPosition()).getTerm();
			}
		}

		@Override
		public boolean isNull(int column) {
			return false;
		}

		public List<SourceEntity> getValues() {
			return values;
		}

		@Override
		public int getColumnIndexOrThrow(String columnName)
				throws IllegalArgumentException {
			// Every column name maps to column 0, the term.
			return 0;
		}
	}

}
