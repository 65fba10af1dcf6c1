/*
 * Shows a month calendar that allows dates from today through one month ahead. When the user picks
 * a date, it returns the date to the calling screen as an "MM/dd/yyyy" string and as epoch
 * milliseconds, then finishes.
 */
package com.Ralrefen.Bus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.Ralrefen.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateActivity extends AppCompatActivity {
    private static final String TAG = DateActivity.class.getSimpleName();
    MaterialCalendarView calendarView;
    /**
     * The result is sent with this custom code rather than RESULT_OK, so callers must compare
     * against DATE_RESULT_CODE.
     */
    public static final int DATE_RESULT_CODE = 200;

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_date);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);

        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(System.currentTimeMillis()));

        // The range runs from today to the same day next month, into the next year in December.
        Calendar maximum = Calendar.getInstance();
        maximum.add(Calendar.MONTH, 1);
        // The minimum is built from today's year, month and day only, so any time of day is
        // dropped and all of today can be chosen.
        calendarView.state().edit()
                .setMinimumDate(CalendarDay.from(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH),
                        instance.get(Calendar.DAY_OF_MONTH)))
                .setMaximumDate(CalendarDay.from(maximum))
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();

        // Today starts selected, so the listener fires only when the user taps a date.
        calendarView.setSelectedDate(CalendarDay.today());

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // CalendarDay months count from zero, hence the +1.
                String selectedDate = widget.getSelectedDate().getMonth() + 1 +":"+ widget.getSelectedDate().getDay()+":"+ widget.getSelectedDate().getYear();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                Log.d(TAG, "onDateSelected: "+simpleDateFormat.format(widget.getSelectedDate().getDate()));
                Intent intent = new Intent();
                intent.putExtra("Date",simpleDateFormat.format(widget.getSelectedDate().getDate()));
                intent.putExtra("Date_Long",widget.getSelectedDate().getDate().getTime());
                // The first tap returns a result at once, with no confirm step, and the screen
                // closes.
                setResult(DATE_RESULT_CODE,intent);
                finish();
            }
        });

    }
}
