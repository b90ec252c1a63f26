/*
 * Shows a test result as a percentage pie chart, with the result description beneath it. Each
 * result group that has at least one child becomes a slice. The slice size is the group's child
 * count, its colour is parsed from the group, and its label is the group text plus a shortened
 * list of child texts. onActivityCreated caches the test info and then calls saveState. saveState
 * styles the chart, fills it through startResultActivity, animates it and lays out the legend. The
 * nav-bar text button restarts the test, and this step never blocks or collects answers.
 */
package com.mivetro.psychlogical;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mivetro.R;
import com.mivetro.model.PsychTestInfo;
import com.mivetro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PieChartResultFragment extends PsychTestResultFragment implements OnChartValueSelectedListener {
    @Bind(R.id.psych_pie_chart)
    PieChart mChart ;
    @Bind(R.id.psych_result_TextView)
    TextView result_TextView ;

    private PsychTestInfo testInfo ;

    /**
     * Builds a label such as "Art\n(A B)". The length test counts the group text and "\n(" as
     * well, so long labels are cut off. For example, "Art\n(" plus "Painting" reaches 13
     * characters, which gives "Art\n(Painting...)".
     */
    private String buildSliceLabel( PsychTestInfo.Result result ) {
        StringBuilder sb = new StringBuilder() ;
        sb.append(result.getText()).append("\n(") ;

        for ( PsychTestInfo.Result child : result.getChildren() ) {
            sb.append(child.getText()) ;
            if ( sb.length() > 10 ) {
                return sb.append("...").append(")").toString();
            } else {
                sb.append(" ") ;
            }
        }

        // The caller passes only groups with children, so this always removes the space after the
        // last child.
        sb.deleteCharAt( sb.length() - 1 ) ;
        return sb.append(")").toString();
    }

    private void startResultActivity() {
        if ( testInfo != null ) {
            ArrayList<Entry> yVals1 = new ArrayList<>();
            ArrayList<String> xVals = new ArrayList<>();

            // Holds the same groups, in the same order, as the entries, so colour i matches slice
            // i.
            List<PsychTestInfo.Result> legalResults = new ArrayList<>() ;
            int cur = 0
                    ;
            for (PsychTestInfo.Result result : testInfo.getData() ) {
                if ( result.getChildren() != null && result.getChildren().size() > 0 ){
                    legalResults.add( result ) ;

                    int numOfChildren = result.getChildren().size();
                    String label = buildSliceLabel( result ) ;

                    // Each entry's value is the child count, and its x index is the slice
                    // position. Groups with 3 and 1 children show as 75% and 25%.
                    yVals1.add(new Entry(numOfChildren, cur++));
                    xVals.add(label);
                }
            }

            PieDataSet dataSet = new PieDataSet(yVals1, "");
            dataSet.setSliceSpace(0f);
            dataSet.setSelectionShift(3f);

            ArrayList<Integer> colors = new ArrayList<Integer>();
            for (PsychTestInfo.Result result : legalResults) {
                // Color.parseColor throws IllegalArgumentException when the colour string cannot
                // be parsed.
                colors.add(Color.parseColor(result.getColor()));
            }

            dataSet.setColors(colors);

            PieData data = new PieData( xVals, dataSet );
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.WHITE);

            mChart.setData(data);

            // Starts with the first slice of data set 0 highlighted.
            Highlight[] highlights = {new Highlight(0, 0)} ;
            mChart.highlightValues( highlights );
            mChart.invalidate();
        }
    }

    /**
     * Runs the chart setup in order. The selection listener is attached before the data is set,
     * and the Y animation and legend come after the data fill.
     */
    private void saveState() {
        // configure pie chart
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setDrawHoleEnabled(false);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius( 61f ) ;

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        mChart.setOnChartValueSelectedListener(PieChartResultFragment.this);

        // fill the chart with one slice per result that has children
        startResultActivity() ;

        // Animates the data that has just been set, over 1400 ms.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        l.setWordWrapEnabled(true);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
    }

    @Override
    protected void onNavBarReady() {
        // The nav-bar text view is relabelled as a restart button.
        TextView rv = (TextView)getViewById(R.id.action_bar_right) ;
        rv.setText("重新开始") ;
        rv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             restart() ;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before saveState, because the chart fill reads this field. When it is null,
        // the chart is styled but left empty and no description is shown.
        testInfo = getPsychTestInfo() ;

        saveState() ;
        if ( testInfo != null ) {
            result_TextView.setText(testInfo.getResultDesc());
        }
    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        if (e == null)
            return;
        Utils.logMessage("Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
                + ", DataSet index: " + dataSetIndex);
    }

    @Override
    protected boolean isStepValid() {
        return true ;
    }

    @Override
    protected List<Integer> collectAnswers() {
        return null ;
    }

    @Override
    protected View setupUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and registered first. The ButterKnife bind then fills mChart and
        // result_TextView, which stay null until it runs.
        View rootView = inflater.inflate(R.layout.psychchat_result, container, false);

        setRootView( rootView ) ;
        ButterKnife.bind(this, rootView) ;
        return rootView ;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actionbar_btn_text ;
    }

    @Override
    protected String getTitleText() {
        return "职业心理测试分析" ;
    }
}
