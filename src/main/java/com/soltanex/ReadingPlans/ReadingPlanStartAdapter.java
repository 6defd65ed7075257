/*
 * Adapter that shows each reading-plan entry as a date line plus a flowing row of tappable items,
 * parsed from a dash-separated string where '~' stands for a space. getView builds fresh rows and
 * wires each item's click to the host activity when that context is a ReadingPlanStart: show its
 * progress bar, wait 500 ms, then re-parse the same entry, pass the chosen item to ChapterCount
 * and hide the bar. Text colours and background follow the shared MiddlewareInterface.Font_color
 * flag.
 */
package com.soltanex.ReadingPlans;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

class ReadingPlanStartAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> planEntries;
    LayoutInflater inflater;
    int addedCount=0;

    ReadingPlanStartAdapter(Context context, ArrayList<String> planEntries) {
        this.context = context;
        this.planEntries = planEntries;
    }

    @Override
    public int getCount() {
        return planEntries.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entry string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so the
        // removeAllViews below always works on a freshly inflated layout.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.exp_list_item, null);
        // Entry format: date-item1-item2-..., with '~' standing for spaces
        final String[] txt = planEntries.get(position).split("-");
        String date = txt[0];
        // An entry with no '-' gives a date and an empty item array, so the row shows only the
        // date.
        String[] rStr = new String[txt.length - 1];

        for (int i = 0; i < rStr.length; i++) {
            rStr[i] = txt[i + 1];
        }
        TextView tv = (TextView) itemView.findViewById(R.id.readingPlanDateTV);
        RelativeLayout rlt = (RelativeLayout) itemView.findViewById(R.id.rl_text);
        FlowLayout mFlowLayout = (FlowLayout) itemView.findViewById(R.id.booklayout);

		if (MiddlewareInterface.Font_color == 1) {
			rlt.setBackgroundColor(Color.BLACK);
		}
        mFlowLayout.removeAllViews();
        final TextView[] tv1 = new TextView[rStr.length];

		// Example: "D-Gen~1-Gen~2" shows date "D" and the items "Gen 1 ," and "Gen 2".
		for (int i = 0; i < rStr.length; i++) {
			tv1[i] = new TextView(context);
			tv1[i].setTextSize(17);
			tv1[i].setPadding(5, 5, 5, 5);
			// The index stored as the view id is what the click handler reads back to find which
			// item was tapped.
			tv1[i].setId(i);
			tv1[i].setTypeface(MiddlewareInterface.tf_MyriadPro);

			final TextView finalTextView = tv1[i];
			// Only the last item gets no trailing comma.
			if (rStr.length - 1 == i) {
				tv1[i].setText(rStr[i].replace("~", " "));
			} else {
				tv1[i].setText(rStr[i].replace("~", " ") + " ,");
			}
			// Font_color 0 picks the day selector and any other value the night one, while only
			// the value 1 turns the background black.
			if (MiddlewareInterface.Font_color == 0) {
				tv1[i].setTextColor(context.getResources().getColorStateList(R.color.reading_plan_btn_selector));

			} else {
				tv1[i].setTextColor(context.getResources().getColorStateList(R.color.nightmode_exp_header_date_selector));
			}
			tv1[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if(context instanceof ReadingPlanStart){
							((ReadingPlanStart)context).showProgressBar();
						}
					} catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                    }
					try {
						// The Handler is created on the thread running onClick, so the runnable
						// runs on that thread's looper 500 ms later, after showProgressBar has
						// been called.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {

									String[] txt;
									// The entry is split again at click time from planEntries, so
									// the current list contents are used, not the values captured
									// when the row was built.
									txt = planEntries.get(position).split("-");
									String date = txt[0];
									String[] rStr;
									rStr = new String[txt.length - 1];
									for (int i = 0; i < rStr.length; i++) {
										rStr[i] = txt[i + 1];
									}
									final ArrayList<String> strlist;
									strlist = new ArrayList<String>();
									for (int i = 0; i < rStr.length; i++) {
										strlist.add(rStr[i]);
									}

									// The view id is the index of the clicked item
									int pos = finalTextView.getId();

									Log.d("Pos", pos + "");
									// Only the chosen item has '~' replaced; strlist keeps the raw
									// items with their '~' characters.
									String problem = strlist.get(pos).replace("~", " ");
									if (context instanceof ReadingPlanStart) {
										((ReadingPlanStart) context).ChapterCount(problem, strlist, pos, date);
                                    }
									try {
										if(context instanceof ReadingPlanStart){
											((ReadingPlanStart)context).hideProgressBar();
										}
									}catch (Exception e){
										e.printStackTrace();
									}
								} catch (Exception e) {
									Log.d("execeptio", e.toString());
								}

							}
						}, 500);
					} catch (Exception e) {
						e.printStackTrace();
                    }
				}
			});
			mFlowLayout.addView(tv1[i]);
            // Counts every item view added across all getView calls; nothing here resets it.
            addedCount++;
		}
        tv.setText(date);
		if (MiddlewareInterface.Font_color == 0) {
            tv.setTextColor(context.getResources().getColorStateList(R.color.reading_plan_btn_selector));

        } else {
            tv.setTextColor(context.getResources().getColorStateList(R.color.nightmode_exp_header_date_selector));
        }
        tv.setTypeface(MiddlewareInterface.tf_MyriadPro);
        return itemView;
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
