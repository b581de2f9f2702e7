/*
 * Adapts a list of calendar events into list rows, one recycled row view per item, and styles
 * every row from the shared CalendarTocBehaviour before filling it with the item's dates, times,
 * title, text and place. Tapping a title that has a website sends the link to the fragment, and
 * tapping the calendar icon sends the event's start and end instants, computed at local midnight,
 * to the same fragment. The icon appears only when the event maker is enabled, and it shows the
 * "added" image, or the "not added" image if the event has not started yet. The startTime and
 * endTime fields are shared by every row and by every click handler.
 */
package com.brimemex.infoview.calendar;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.utils.io.BitmapsManager;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

class CalendarList extends ArrayAdapter {
    private final Activity activity;
    private final linkClickedListener linkclickedListener;
    private final ArrayList<CalendarListItem> calList;
    private final OnEventAddClick onCalendarEventAddClick;
    private long startTime;
    private long endTime;
    private final CalendarTocBehaviour calendarTocBehaviour;
    /**
     * The fragment must implement both listener interfaces, since it is stored as each. The same
     * list goes to the superclass and to calList, so adapter positions index calList directly.
     */
    public CalendarList(Activity activity, CalendarFragment calendar, int item_layout_id,
                        ArrayList<CalendarListItem> calList,CalendarTocBehaviour calendarTocBehaviour) {
        super(activity, item_layout_id, calList);
        this.activity = activity;
        this.calList = calList;
        this.linkclickedListener = calendar;
        this.onCalendarEventAddClick = calendar;
        this.calendarTocBehaviour = calendarTocBehaviour;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        // The holder caches the row's child views so that recycled rows skip the findViewById
        // lookups. It is stored on the row with setTag and read back for each convertView.
        ListRowHolder holder;
        String address;
        final int ItemPosition =position;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
        if (convertView == null) {
            holder = new ListRowHolder();
            convertView = inflater.inflate(R.layout.calendar_block_item, parent, false);
            // Single Cell
            holder.imgCalendarEvent = (ImageView) convertView.findViewById(R.id.imgCalenderButton);
            holder.startDate = (TextView) convertView.findViewById(R.id.startDate);
            holder.startMonth = (TextView) convertView.findViewById(R.id.startMonth);
            holder.startYear = (TextView) convertView.findViewById(R.id.startYear);
            holder.startTime = (TextView) convertView.findViewById(R.id.startTime);
            holder.endDate = (TextView) convertView.findViewById(R.id.endDate);
            holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
            holder.endMonth = (TextView) convertView.findViewById(R.id.endMonth);
            holder.title = (TextView) convertView.findViewById(android.support.design.R.id.title);
            holder.message = (TextView) convertView.findViewById(R.id.message);
            holder.place = (TextView) convertView.findViewById(R.id.place);
            holder.weblink = (TextView) convertView.findViewById(R.id.weblink);
            holder.hRule = (View) convertView.findViewById(R.id.hRule);
            holder.llHeader = (LinearLayout)convertView.findViewById(R.id.llHeader);
            convertView.setTag(holder);
        } else {
            holder = (ListRowHolder) convertView.getTag();
        }
        // Every row is styled again on each call because recycled views may carry state from
        // another item. Any exception, such as an empty colour array at index 0, is only logged,
        // and the styling steps after it are skipped for that row.
        try {
            convertView.setBackgroundColor(calendarTocBehaviour.getTocListBgColor()[0]);
            calendarTocBehaviour.getEventTitleTextViewBehaviour().apply(holder.llHeader);
            calendarTocBehaviour.getEventMonthYearTextViewBehaviour().apply(holder.startMonth);
            calendarTocBehaviour.getEventMonthYearTextViewBehaviour().apply(holder.startYear);
            calendarTocBehaviour.getEndMonthTextViewBehaviour().apply(holder.endMonth);
            calendarTocBehaviour.getStartDateTextViewBehaviour().apply(holder.startDate);
            calendarTocBehaviour.getEndDateTextViewBehaviour().apply(holder.endDate);
            calendarTocBehaviour.getStartTimeTextViewBehaviour().apply(holder.startTime);
            calendarTocBehaviour.getEndTimeTextViewBehaviour().apply(holder.endTime);
            calendarTocBehaviour.getEventTitleTextViewBehaviour().apply(holder.title);
            calendarTocBehaviour.getEventContentTextViewBehaviour().apply(holder.message);
            calendarTocBehaviour.getEventPlaceTextViewBehaviour().apply(holder.place);
        }catch(Exception e){
            LogCatManager.printLog(e);
        }

        CalendarListItem listItem = calList.get(position);
        // Set Data To Cell
        holder.startMonth.setText(Html.fromHtml(listItem.startMonth));
        holder.startYear.setText(listItem.startYear);
        holder.startDate.setText(listItem.startDate);
        // A start time of exactly "00:00" is shown as a fixed HTML label instead of a time.
        if(listItem.startTime.equals("00:00"))
            holder.startTime.setText(Html.fromHtml("Ganzt&#228;gig"));
        else
            holder.startTime.setText(Html.fromHtml(listItem.startTime));
        holder.endDate.setText(listItem.endDate);
        // An end time of "00:00" leaves the end-time view blank.
        if(listItem.endTime.equals("00:00"))
            holder.endTime.setText("");
        else
            holder.endTime.setText(Html.fromHtml(listItem.endTime));
        if(listItem.startYear.equals(listItem.endYear)) {
            holder.endMonth.setText(Html.fromHtml(listItem.endMonth));
            holder.endMonth.setVisibility(View.VISIBLE);
        }else{
            holder.endMonth.setVisibility(View.VISIBLE);
            holder.endMonth.setText(Html.fromHtml(listItem.endShortMonth + " " + listItem.endYear));
        }
        holder.endMonth.setText(Html.fromHtml(listItem.endMonth));

        // The link address travels in the title view's tag, not in the listener, so a recycled row
        // always clicks through to its current item's site. An empty tag marks a title without a
        // link.
        if (listItem.website.equals("")){
            holder.title.setText(Html.fromHtml(listItem.title));
            address = "";
            holder.title.setTag(address);
        }
        else {
            holder.title.setText(Html.fromHtml("<u><font color=\"#0000ff\">" + listItem.title + "</font></u>"));
            address = listItem.website;
            holder.title.setTag(address);
        }

        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String link = (String) v.getTag();
                // 101 is the identifier passed with every title link.
                if (!link.equals("")) {
                    linkclickedListener.linkClicked(101, link);
                }
            }
        });

        holder.message.setText(Html.fromHtml(listItem.content));
        holder.place.setText(Html.fromHtml(listItem.place));

        // The comparison uses only the day-of-month strings. INVISIBLE keeps the end date and the
        // rule in the layout, so rows keep the same width.
        if(listItem.startDate.equals(listItem.endDate)) {
            holder.endDate.setVisibility(View.INVISIBLE);
            holder.hRule.setVisibility(View.INVISIBLE);
        }
        else {
            holder.endDate.setVisibility(View.VISIBLE);
            holder.hRule.setVisibility(View.VISIBLE);
        }

        // A mode of 0 hides the header block, and any other value shows it.
        if(listItem.mode == 0){
            holder.llHeader.setVisibility(View.GONE);
        }else{
            holder.llHeader.setVisibility(View.VISIBLE);
        }

        if(calendarTocBehaviour.isEnableCalendarEventMaker()){
            // The start instant is midnight local time on the start day, so an event dated today
            // is already past it and gets no icon. The month number goes to GregorianCalendar,
            // which counts January as 0.
            if(!calList.get(position).isAddedToCalendar){
                // offer the add icon only for events that have not started yet
                Calendar calStart = new GregorianCalendar(Integer.parseInt(listItem.startYear),
                        listItem.startMonthNumber, Integer.parseInt(listItem.startDate));
                calStart.setTimeZone(TimeZone.getDefault());
                // This overwrites the shared field that the click handler below also writes.
                startTime = calStart.getTimeInMillis();
                Calendar calCurrent = new GregorianCalendar();
                long currentTime = calCurrent.getTimeInMillis();

                if(currentTime < startTime) {
                    // show icon
                    holder.imgCalendarEvent.setVisibility(View.VISIBLE);
                    // The icon file is the calendar images path, then "/", then the configured
                    // icon name, then ".png". It is decoded at the icon_height integer resource.
                    holder.imgCalendarEvent.setImageDrawable(
                            BitmapsManager.decodeSampledBitmapDrawableInDp(
                                    activity.getResources(), Constants.getCalendarViewImagesPath() + "/"
                                            + calendarTocBehaviour.getCalendarEventNotAddedIconName() + ".png",
                                    activity.getResources().getInteger(R.integer.icon_height)));
                } else {
                    // hide icon
                    holder.imgCalendarEvent.setVisibility(View.GONE);
                }
            }else{
                // show the other icon
                holder.imgCalendarEvent.setVisibility(View.VISIBLE);
                holder.imgCalendarEvent.setImageDrawable(
                        BitmapsManager.decodeSampledBitmapDrawableInDp(
                                activity.getResources(), Constants.getCalendarViewImagesPath() + "/"
                                        + calendarTocBehaviour.getCalendarEventAddedIconName() + ".png",
                                activity.getResources().getInteger(R.integer.icon_height)));
            }
        }else{
            holder.imgCalendarEvent.setVisibility(View.GONE);
        }

        // The parsed values are copied into finals so that the click handler, which runs later,
        // sees this item's values even after the row is recycled. These parses sit outside the try
        // block, so a non-numeric year or day string throws NumberFormatException out of getView.
        final int startYear = Integer.parseInt(listItem.startYear);
        final int startMonth = listItem.startMonthNumber;
        final int startDate = Integer.parseInt(listItem.startDate);

        final int endYear = Integer.parseInt(listItem.endYear);
        final int endMonth = listItem.endMonthNumber;
        final int endDate = Integer.parseInt(listItem.endDate);

        final String title = listItem.title;
        final String message = listItem.content;
        final String place = listItem.place;
        // Behavior for the calendar icon
        holder.imgCalendarEvent.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // set the start date
                final Calendar calStart = new GregorianCalendar(startYear,
                        startMonth, startDate);
                calStart.setTimeZone(TimeZone.getDefault());
                startTime = calStart.getTimeInMillis();
                // set the end date
                final Calendar calEnd = new GregorianCalendar(endYear,
                        endMonth, endDate);
                calEnd.setTimeZone(TimeZone.getDefault());
                endTime = calEnd.getTimeInMillis();
                // ItemPosition is the position captured when the row was bound.
                onCalendarEventAddClick.onEventAddiconClick(ItemPosition, title, message, startTime, endTime, place);
            }
        });

        return convertView;
    }

    static class ListRowHolder {// for Single Cell
        TextView startDate;
        TextView endDate;
        TextView startMonth;
        TextView endMonth;
        TextView startYear;
        TextView startTime;
        TextView endTime;
        TextView title;
        TextView message;
        TextView place;
        TextView weblink;
        View hRule;
        ImageView imgCalendarEvent;
        LinearLayout llHeader;
    }

    /**
     * It is implemented by the fragment passed to the constructor and is called with the
     * identifier and the clicked link.
     */
    public interface linkClickedListener {
        void linkClicked(int identifier, String link);
    }

    /**
     * The adapter calls onEventAddiconClick with millisecond instants taken from
     * GregorianCalendar.
     */
    interface OnEventAddClick{
        void onEventAddiconClick(int position, String title, String content, long startTime, long endTime, String place);
        void getCalendarEventIds(int position, String id);
    }
}
