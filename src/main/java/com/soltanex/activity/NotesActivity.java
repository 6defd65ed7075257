/*
 * Shows the notes stored in the database as an expandable list and lets the user add, edit, delete
 * and share them. onCreate binds the views, reads the intent extras and calls InitiateMethod.
 * InitiateMethod reloads the data through prepareListData, builds the adapter, applies the color
 * theme and wires the list and floating-button listeners. Selection lives in the adapter's
 * SparseBooleanArray, and the edit and delete buttons act on its keys; saving or editing goes
 * through a dialog and the database, then showNotes rebuilds the list. The floating menu counts as
 * open or closed by which animation fabEdit last started, so openFAB, closeFAB, close_expanded and
 * closefloating must agree on that test.
 */
package com.soltanex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSettings;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.adapter.NotesExpandableAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotesActivity extends Activity {
	ExpandableListView listView;
	RelativeLayout mainLayout,contentFrame;
	private DataBaseHelper db;
	NotesExpandableAdapter adapter;
	List<String> groupNames;
	/**
	 * Group name to the note texts shown under it, as returned by db.getNotesDetail; its key set
	 * becomes groupNames.
	 */
	HashMap<String, List<String>> notesDetail;
	/**
	 * Group name to child ids, from db.getchildId, handed to the adapter next to notesDetail.
	 */
	HashMap<String, List<String>> childIds;
	/**
	 * Holds either the text of the last clicked child or the text loaded for the first selected
	 * id. openShareImage parses it, and updateNotes passes it to the database with the new text.
	 */
	public String childText;
	TextView addButton,placeholderText,fabEditText,deleteText, titleText;
	LinearLayout notesLayout;

	View shareLayout;
	View notesSettingsLayout;
	ImageView backImage,mainPageImage;
	Animation fabOpenAnimation,fabCloseAnimation;
	public Animation share_show,share_hide;
	View viewsLayout;
	/**
	 * Set to true only when the add-note layout is tapped. saveNotes then stores a free-standing
	 * note instead of one keyed to book, chapter and verse.
	 */
	Boolean isAddMode = false;
	/**
	 * Comes from the "notes_boolean" extra. When true, InitiateMethod opens the add dialog
	 * prefilled with the "notes" extra.
	 */
	Boolean showAddPopup = false;
	/**
	 * Verse numbers from the "verse" int-array extra. saveNotes uses only the last element.
	 */
	int[] verseNumbers;
	String notesText;
	int bookNumber,chapterNumber,groupPosition,childPosition;
	Boolean isDirty = false;
	public static LinearLayout linearad;
	public static FloatingActionButton fabEdit,fabDelete,expanded_FAB;
	/**
	 * Tracks whether the main floating button has been rotated open. Its click handler flips the
	 * state, and the child-click handler sets it as the menu opens or closes.
	 */
	Boolean isFabExpanded;
	boolean needsRefresh =true;
	SparseBooleanArray selectedIds;
	MiddlewareInterface middleware;
	/**
	 * The middleware singleton is fetched when the activity object is constructed, before onCreate
	 * runs.
	 */
	public NotesActivity() {
		middleware = MiddlewareInterface.GetInstance();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try
		{
			setContentView(R.layout.activity_notes);
			linearad =findViewById(R.id.linear_ad);
			titleText =findViewById(R.id.txtnotes);
			// All text views share the MyriadPro typeface held statically by MiddlewareInterface,
			// so it must be loaded before this activity starts.
			titleText.setTypeface(MiddlewareInterface.tf_MyriadPro,Typeface.BOLD);
			listView = findViewById(R.id.list);
			shareLayout=findViewById(R.id.inflatedsettingslayout);
			notesSettingsLayout=findViewById(R.id.inflatedsettingsNotes);
			fabEdit=findViewById(R.id.fab_edit);
			fabEditText=findViewById(R.id.fab_edit_text);
			fabEditText.setTypeface(MiddlewareInterface.tf_MyriadPro);
			fabDelete=findViewById(R.id.fab_delete);
			expanded_FAB=findViewById(R.id.expanded_FAB);
			deleteText=findViewById(R.id.fab_delete_text);
			deleteText.setTypeface(MiddlewareInterface.tf_MyriadPro);
			addButton= findViewById(R.id.addbtn);
			addButton.setTypeface(MiddlewareInterface.tf_MyriadPro);
			RelativeLayout addNoteLayout=findViewById(R.id.addNoteLayout);
			backImage = findViewById(R.id.imgviewback);
			mainPageImage = findViewById(R.id.mainpage);
			placeholderText=findViewById(R.id.placeholder_txt);
			placeholderText.setTypeface(MiddlewareInterface.tf_MyriadPro);
			viewsLayout=findViewById(R.id.views);
			AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
			mainLayout=findViewById(R.id.main);
			contentFrame=findViewById(R.id.content_frame);
			notesLayout=findViewById(R.id.Lnotes);
			expanded_FAB.setImageResource(R.drawable.add_plus_btn);
			// Views that show these four animation objects start them, and later code compares
			// fabEdit.getAnimation() with them by reference. That is why each is loaded once here
			// and reused.
			fabOpenAnimation = AnimationUtils.loadAnimation(this,R.anim.fab_open);
			fabCloseAnimation = AnimationUtils.loadAnimation(this,R.anim.fab_close);
			share_show = AnimationUtils.loadAnimation(this,R.anim.popup_open);
			share_hide = AnimationUtils.loadAnimation(this,R.anim.popup_close);

			titleText.setText("Notes");

			// The back arrow and the main-page image both go through onBackPressed, so they close
			// open overlays and the menu before leaving, just like the system back key.
			backImage.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					onBackPressed();
				}
			});
			mainPageImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			try
			{
				// The "notes" extra can be null when the screen is opened without text.
				// showAdd_popup then receives null.
				notesText=getIntent().getStringExtra("notes");
				showAddPopup=getIntent().getBooleanExtra("notes_boolean",false);
			}catch (Exception ex)
			{
				ex.printStackTrace();
			}
			try
			{
				Bundle extras = getIntent().getExtras();
				// Book and chapter default to 0 when missing. Together with verseNumbers they form
				// the key used by saveNotes for verse notes.
				bookNumber=getIntent().getIntExtra("book",0);
				chapterNumber=getIntent().getIntExtra("chap",0);
				if(extras != null)
				{
					verseNumbers=extras.getIntArray("verse");
				}
			}catch (Exception ex)
			{
				ex.printStackTrace();
			}

			try {
				// Tapping the add layout switches to add mode, so the dialog's text is stored as a
				// free-standing note. The dialog opens empty, and closeFAB then folds the menu and
				// rebuilds the list.
				addNoteLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						isAddMode = true;
						showAdd_popup("");
						closeFAB();
					}
				});

			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// needsRefresh is true on first launch, so a pending add request from the intent is
			// shown here.
			InitiateMethod(needsRefresh);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		try
		{
			// groupNames is assigned by prepareListData inside InitiateMethod, so this check must
			// come after that call.
			if(groupNames.size()!=0)
			{
				// A provider of "1" uses Google banners; any other value uses Facebook when the
				// list has notes.
				if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
				{
					MiddlewareInterface.showGoogleAd(NotesActivity.this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
				}
				else
				{
					MiddlewareInterface.showFbAd(NotesActivity.this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
				}
			}
			else
			{
				try
				{
					// With an empty list, banner types "1" and "2" get the big banner variant. In
					// this branch only providers "1" and "2" are handled, so any other provider
					// shows no ad.
					if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
					{
						if(MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2"))
						{
							MiddlewareInterface.setGoogleBannerBigAd(getApplicationContext(),linearad,MiddlewareInterface.googleBannerAd);
						}
						else
						{
							MiddlewareInterface.showGoogleAd(NotesActivity.this, linearad, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
						}
					}
					else if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("2"))
					{
						if(MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2"))
						{
							MiddlewareInterface.setFbBannerBigAd(NotesActivity.this,linearad);
						}
						else
						{
							MiddlewareInterface.showFbAd(NotesActivity.this, linearad, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
						}
					}
				}catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Reloads and redraws the whole screen and is called again after every save or edit. isShowFab
	 * only controls whether the intent's add dialog is reopened; saveNotes and updateNotes pass
	 * false so the dialog does not pop up again after saving.
	 */
	public void InitiateMethod(boolean isShowFab)
	{
		try
		{
			// db must exist before prepareListData, which reads from it.
			db = new DataBaseHelper(this);
			prepareListData();
			// An empty list hides the ExpandableListView and shows the placeholder text; otherwise
			// the reverse.
			if(groupNames.size()==0)
			{
				placeholderText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			else
			{
				placeholderText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			// Starts with the edit and delete buttons hidden and not clickable before any
			// selection exists.
			close_expanded();

			adapter=new NotesExpandableAdapter(NotesActivity.this,groupNames,notesDetail,childIds,listView,placeholderText,notesSettingsLayout,share_show,share_hide,shareLayout,addButton,backImage,mainPageImage);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// Font_color 0 selects the light theme and 1 the dark theme. Any other value leaves
			// the colors set by the layout.
			if (MiddlewareInterface.Font_color == 0) {
				listView.setBackgroundColor(Color.parseColor("#FFFFFF"));
				titleText.setTextColor(Color.BLACK);
				contentFrame.setBackgroundColor(Color.WHITE);
				notesLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
			} else if (MiddlewareInterface.Font_color == 1) {
				listView.setBackgroundColor(Color.parseColor("#000000"));
				viewsLayout.setBackgroundColor(Color.BLACK);
				mainLayout.setBackgroundColor(Color.BLACK);
				titleText.setTextColor(ContextCompat.getColor(this, R.color.bluetxt));
				contentFrame.setBackgroundColor(Color.BLACK);
				notesLayout.setBackgroundColor(Color.parseColor("#000000"));
			}

			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				// -1 marks that no scroll position has been seen yet. The first callback only
				// records the position and does not animate.
				private int lastVisibleItem = -1;
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					if (lastVisibleItem == -1) {
						lastVisibleItem = firstVisibleItem;
						return;
					}
					// A rising first index means scrolling down, e.g. 2 to 3, which hides the main
					// button. A falling index, e.g. 3 to 2, shows it again, and an equal index
					// changes nothing.
					if (firstVisibleItem > lastVisibleItem) {
						closefloating();
						expanded_FAB.startAnimation(fabCloseAnimation);
						expanded_FAB.setVisibility(View.GONE);
					} else if (firstVisibleItem < lastVisibleItem) {
						closefloating();
						expanded_FAB.startAnimation(fabOpenAnimation);
						expanded_FAB.setVisibility(View.VISIBLE);
					}

					// Update the last visible item index
					lastVisibleItem = firstVisibleItem;
				}
			});
			// Child click toggles the selection and shows or hides the FAB menu
			listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long l) {

					try {
						childText = (String) adapter.getChild(groupPos, childPos);
						Log.d("childText", childText);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					try {
						try {
							// The row's tag holds the numeric key used for selection; a tag that
							// is not a number throws and skips the toggle.
							TextView textView = view.findViewById(R.id.lblListItem);
							String tag = (String) textView.getTag();
							int tagInt = Integer.parseInt(tag);
							Log.d("TagStr", tag);
							// The clicked positions are kept in fields, and the selection is
							// toggled by the tag key rather than by position.
							groupPosition = groupPos;
							childPosition = childPos;
							adapter.notifyDataSetChanged();
							adapter.toggleSelection(tagInt, 1, groupPos);

						} catch (Exception ex) {
							ex.printStackTrace();
						}
						try {
							adapter.notifyDataSetChanged();
							// The field and the adapter's own mSelectedItemsIds are both pointed
							// at the current selection, and the size checks below read the latter.
							selectedIds = adapter.getSelectedIds();
							adapter.mSelectedItemsIds = adapter.getSelectedIds();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						if (adapter.mSelectedItemsIds.size() >= 1) {
							// The menu opens only if fabEdit last ran the close animation, which
							// avoids replaying the open animation when it is already open. Opening
							// also starts ImageOptionActivity for the clicked text.
							if (fabEdit.getAnimation() == fabCloseAnimation) {

								openFAB();
								openShareImage(childText);
								expanded_FAB.setVisibility(View.VISIBLE);
								expanded_FAB.setClickable(true);
								expanded_FAB.startAnimation(fabOpenAnimation);
								// The main button turns 320 degrees around its center. fillAfter
								// keeps it at the end angle after the animation.
								RotateAnimation animation = new RotateAnimation(0, 320, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
								animation.setDuration(200);
								animation.setFillAfter(true);
								animation.setInterpolator(new LinearInterpolator());
								expanded_FAB.startAnimation(animation);
								isFabExpanded = true;
							}
						} else if (adapter.mSelectedItemsIds.size() == 0) {
							try {
								// When the last selection is cleared and the menu is open, the
								// main button is hidden and turned back from 180 to 0 degrees.
								if (fabEdit.getAnimation() == fabOpenAnimation) {
									expanded_FAB.setVisibility(View.GONE);
									expanded_FAB.startAnimation(fabCloseAnimation);
									expanded_FAB.setClickable(false);
									closefloating();
									RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
									animation.setDuration(200);
									animation.setFillAfter(true);
									animation.setInterpolator(new LinearInterpolator());
									expanded_FAB.startAnimation(animation);
									if (isFabExpanded) {
										isFabExpanded = false;
									}
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						// Every group is re-expanded after each click so the list stays fully open
						// while the adapter refreshes.
						for (int i = 0; i < groupNames.size(); i++) {
							listView.expandGroup(i);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// Returning false reports the click as not consumed.
					return false;
				}
			});
			// The edit label and the edit button share the same behavior.
			fabEditText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					try {
						selectedIds = adapter.getSelectedIds();
						if (selectedIds.size() != 0) {
							SparseBooleanArray selectedIds = adapter.getSelectedIds();
							// SparseBooleanArray keeps its keys in ascending order, so keyAt(0) is
							// the smallest selected id. With several selections only that note is
							// edited; e.g. ids {7, 12} edit note 7.
							int key = selectedIds.keyAt(0);

							// The note text is loaded from the database by id rather than taken
							// from the list row. It becomes childText, which prefills the dialog
							// and goes to updateNotes.
							String strSelectNotes = db.getSelectNotes(key);
							childText = strSelectNotes;
							Log.d("SelectCount", "" + selectedIds);
							Log.d("strSelectNotes", strSelectNotes);
							editNotesAlertDialog();
						} else {
							Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			fabEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					try {
						selectedIds = adapter.getSelectedIds();
						if (selectedIds.size() != 0) {
							SparseBooleanArray selectedIds = adapter.getSelectedIds();
							int key = selectedIds.keyAt(0);

							String strSelectNotes = db.getSelectNotes(key);
							childText = strSelectNotes;
							Log.d("SelectCount", "" + selectedIds);
							Log.d("strSelectNotes", strSelectNotes);
							editNotesAlertDialog();
						} else {
							Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			// The delete label and the delete button share the same behavior.
			deleteText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						selectedIds = adapter.getSelectedIds();
						if (selectedIds.size() != 0) {
							SparseBooleanArray idles = adapter.getSelectedIds();
							Log.d("SelectCount", "" + idles);
							// Every selected key is copied into a plain int array, e.g. selection
							// {4, 9} gives [4, 9], and the adapter deletes them together.
							int[] arrSelectCount = new int[idles.size()];
							for (int i = 0; i < idles.size(); i++) {
								arrSelectCount[i] = idles.keyAt(i);
							}
							adapter.DeleteNotes(arrSelectCount, listView, deleteText, fabEditText, fabDelete,fabEdit);
						} else {
							Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			// Reset on each reload, so the first tap on the main button always takes the open
			// branch.
			isFabExpanded = false;
			expanded_FAB.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						if (!isFabExpanded) {
							openFAB();
							expanded_FAB.setVisibility(View.VISIBLE);
							expanded_FAB.setClickable(true);
							expanded_FAB.setVisibility(View.VISIBLE);
							// Opening turns the button 0 to 315 degrees, and closing turns it 180
							// back to 0, each over 200 ms.
							RotateAnimation animation = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
							animation.setDuration(200);
							animation.setFillAfter(true);
							animation.setInterpolator(new LinearInterpolator());
							expanded_FAB.startAnimation(animation);
							isFabExpanded = true;
						} else {
							closefloating();
							RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
							animation.setDuration(200);
							animation.setFillAfter(true);
							animation.setInterpolator(new LinearInterpolator());
							expanded_FAB.startAnimation(animation);
							isFabExpanded = false;
						}
					} catch (Exception ex) {
						// Unlike the other handlers, this one wraps the exception in
						// RuntimeException and rethrows it instead of only printing it.
						throw new RuntimeException(ex);
					}
				}
			});
			fabDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						selectedIds = adapter.getSelectedIds();
						if (selectedIds.size() != 0) {
							SparseBooleanArray idles = adapter.getSelectedIds();
							Log.d("SelectCount", "" + idles);
							int[] arrSelectCount = new int[idles.size()];
							for (int i = 0; i < idles.size(); i++) {
								arrSelectCount[i] = idles.keyAt(i);
							}
							adapter.DeleteNotes(arrSelectCount, listView, deleteText, fabEditText, fabDelete,fabEdit);
						} else {
							Toast.makeText(NotesActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});

			// All groups start expanded. There is no collapsed state to restore after a reload.
			for (int i = 0; i < groupNames.size(); i++) {
				listView.expandGroup(i);
			}
			if (isShowFab) {
				if (showAddPopup) {
					showAdd_popup(notesText);
				}
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Preparing the list data
	 */
	private void prepareListData()
	{
		try
		{
			// A fresh list is built on each call, so groups removed from the database disappear.
			groupNames = new ArrayList<String>();
			notesDetail= db.getNotesDetail();
			childIds=db.getchildId();
			// The group order is the iteration order of the map returned by getNotesDetail, and
			// each key's toString becomes a group name.
			Object[] arrGroupNames = notesDetail.keySet().toArray();
			String[] groupNames2 = new String[arrGroupNames.length];
			for (int i = 0; i < arrGroupNames.length; i++) {
				groupNames2[i] = arrGroupNames[i].toString();
				groupNames.add(groupNames2[i]);
			}

		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Reloads the data, installs a new adapter, expands every group and clears any selection.
	 * Callers lose the previous selection each time this runs.
	 */
	private void showNotes()
	{
		try {
			prepareListData();
			adapter = new NotesExpandableAdapter(NotesActivity.this,groupNames,notesDetail,childIds,listView,placeholderText,notesSettingsLayout,share_show,share_hide,shareLayout,addButton,backImage,mainPageImage);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			int count = this.groupNames.size();
			for (int position = 0; position < count; position++)
				listView.expandGroup(position);

			// The selection is cleared and then replaced with an empty array so that later size
			// checks see zero.
			if (adapter.mSelectedItemsIds != null) {
				adapter.mSelectedItemsIds.clear();
				adapter.mSelectedItemsIds = new SparseBooleanArray();
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}


	/**
	 * Stores a new note, then redraws the screen. In add mode the text is saved on its own;
	 * otherwise it is saved under a "book~chapter~verse" key. Only texts longer than one character
	 * are written, so "" and single letters are silently skipped. A negative status from the
	 * database counts as a failure.
	 */
	private void saveNotes(String text)
	{
		try
		{
			shareLayout.setVisibility(View.GONE);

			// The share overlay is hidden first so the list is not covered after saving.
			shareLayout.startAnimation(share_hide);
			try
			{
				if(isAddMode)
				{
					if(text.length()>1)
					{
						long statusOwnNotes=db.setOwnNotes(text);
						Toast msg;
						if(statusOwnNotes>=0)
						{
							needsRefresh=false;
							InitiateMethod(false);
							msg=Toast.makeText(getApplicationContext(), "Notes Saved", Toast.LENGTH_LONG);
						}
						else
						{
							msg=Toast.makeText(getApplicationContext(), "Notes not Saved", Toast.LENGTH_LONG);
						}
						msg.show();
					}
				}
				else
				{
					int verseNo=0;
					if(verseNumbers != null)
					{
						// The loop leaves verseNo at the last element, e.g. book 1, chapter 3,
						// verses {2, 5} gives the key "1~3~5". A null array gives verse 0, as in
						// "1~3~0".
						for(int i = 0; i < verseNumbers.length; i++) {
							verseNo = verseNumbers[i];
						}
					}
					String bookName=bookNumber+"~"+ chapterNumber +"~"+verseNo;
					if(text.length()>1)
					{
						long status=db.setNotes(text,bookName);
						Toast msg;
						if(status>=0)
						{
							needsRefresh=false;
							InitiateMethod(false);
							msg=Toast.makeText(getApplicationContext(), "Notes Saved", Toast.LENGTH_LONG);
						}
						else
						{
							msg=Toast.makeText(getApplicationContext(), "Notes not Saved", Toast.LENGTH_LONG);
						}
						msg.show();
					}
				}
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
			// An exception while hiding the overlay returns early and skips the refresh below.
			return;
		}
		try
		{
			// After saving, the list is rebuilt and the placeholder or list visibility is
			// recomputed from the new group count.
			showNotes();
			if(groupNames.size()==0)
			{
				placeholderText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			else
			{
				placeholderText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	private void updateNotes(String text) {
		try
		{
			// Only null is rejected here; the edit dialog refuses an empty string itself.
			if(text!=null)
			{
				// childText holds the text loaded from the database when the edit dialog was
				// opened, so it is passed along with the new text.
				db.updateNotes(text, childText);
				needsRefresh=false;
				// After the update the screen is reloaded, the menu is closed and the list is
				// rebuilt again, which also clears the selection.
				InitiateMethod(false);
				closeFAB();
				adapter.notifyDataSetChanged();
				showNotes();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Select the verse", Toast.LENGTH_LONG).show();
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Making fabDelete visible steers the following onBackPressed into its closeFAB branch when no
	 * overlay is showing. That branch rebuilds the list instead of leaving the activity.
	 */
	public void NotesDeleted() {
		try {
			fabDelete.setVisibility(View.VISIBLE);
			NotesActivity.this.onBackPressed();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Plays the close animation on all buttons and rebuilds the list, which clears the selection,
	 * then hides every button including the main one.
	 */
	public void closeFAB() {
		try
		{
			fabEdit.startAnimation(fabCloseAnimation);
			fabEditText.startAnimation(fabCloseAnimation);
			fabDelete.startAnimation(fabCloseAnimation);
			deleteText.startAnimation(fabCloseAnimation);
			expanded_FAB.startAnimation(fabCloseAnimation);
			showNotes();
			fabEdit.setVisibility(View.GONE);
			fabEditText.setVisibility(View.GONE);
			fabDelete.setVisibility(View.GONE);
			expanded_FAB.setVisibility(View.GONE);
			deleteText.setVisibility(View.GONE);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void openFAB() {
		try
		{
			// Opening runs only if fabEdit last played the close animation. A button that never
			// animated returns null here, so nothing happens.
			if (fabEdit.getAnimation() == fabCloseAnimation) {
				fabEdit.startAnimation(fabOpenAnimation);
				fabEditText.startAnimation(fabOpenAnimation);
				fabDelete.startAnimation(fabOpenAnimation);
				deleteText.startAnimation(fabOpenAnimation);
				fabEdit.setVisibility(View.VISIBLE);
				fabEditText.setVisibility(View.VISIBLE);
				fabDelete.setVisibility(View.VISIBLE);
				expanded_FAB.setVisibility(View.VISIBLE);
				deleteText.setVisibility(View.VISIBLE);
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	/**
	 * Closes the edit and delete buttons unconditionally and makes them unclickable. The main
	 * button is left alone.
	 */
	private void close_expanded() {

		fabEdit.startAnimation(fabCloseAnimation);
		fabEditText.startAnimation(fabCloseAnimation);
		fabDelete.startAnimation(fabCloseAnimation);
		deleteText.startAnimation(fabCloseAnimation);

		fabEdit.setVisibility(View.GONE);
		fabEditText.setVisibility(View.GONE);
		fabDelete.setVisibility(View.GONE);
		deleteText.setVisibility(View.GONE);

		fabEdit.setClickable(false);
		fabEditText.setClickable(false);
		fabDelete.setClickable(false);
		deleteText.setClickable(false);
	}

	/**
	 * Same as close_expanded, but only when fabEdit last ran the open animation, so an already
	 * closed menu is not animated again.
	 */
	private void closefloating() {
		try {
			if (fabEdit.getAnimation() == fabOpenAnimation) {
				fabEdit.startAnimation(fabCloseAnimation);
				fabEditText.startAnimation(fabCloseAnimation);
				fabDelete.startAnimation(fabCloseAnimation);
				deleteText.startAnimation(fabCloseAnimation);

				fabEdit.setVisibility(View.GONE);
				fabEditText.setVisibility(View.GONE);
				fabDelete.setVisibility(View.GONE);
				deleteText.setVisibility(View.GONE);

				fabEdit.setClickable(false);
				fabEditText.setClickable(false);
				fabDelete.setClickable(false);
				deleteText.setClickable(false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sets margins only when the view's layout params support margins; other params are left
	 * unchanged. A new layout pass is requested so the change shows.
	 */
	private void setMargins(View v, int l, int t, int r, int b) {
		if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
			p.setMargins(l, t, r, b);
			v.requestLayout();
		}
	}
	/**
	 * The dialog is prefilled with childText and the cursor is placed at its end. Trimmed text
	 * goes to updateNotes, and the keyboard is hidden on either button.
	 */
	private void editNotesAlertDialog() {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Edit Note");

			final EditText input = new EditText(this);
			input.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			input.setText(childText);
			input.setSelection(input.getText().length());
			alert.setView(input);

			alert.setPositiveButton("Edit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					try {
						String strNotes = input.getText().toString().trim();
						// An empty text is refused, and the note keeps its old text.
						if (strNotes.length() == 0) {
							Toast.makeText(NotesActivity.this.getApplicationContext(), "Notes Empty", Toast.LENGTH_LONG).show();
						} else {
							updateNotes(strNotes);
						}
						try {
							hideKeyboard();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			alert.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					hideKeyboard();
				}
			});
			alert.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * The add dialog is prefilled with strNotes. Even a trimmed empty text is passed to saveNotes
	 * after the "Notes Empty" toast, and saveNotes then stores nothing because of its length
	 * check.
	 */
	private void showAdd_popup(String strNotes) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Add Note");

			final EditText input = new EditText(this);
			input.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			input.setText(strNotes);
			input.setSelection(input.getText().length());
			alert.setView(input);

			alert.setPositiveButton("Add", new DialogInterface.OnClickListener() {
				public void onClick(android.content.DialogInterface arg0, int arg1) {
					try {
						String strNotes = input.getText().toString().trim();
						if (strNotes.length() == 0) {
							Toast.makeText(NotesActivity.this.getApplicationContext(), "Notes Empty", Toast.LENGTH_LONG).show();
						}
						saveNotes(strNotes);
						try {
							hideKeyboard();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			alert.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					hideKeyboard();
				}
			});
			alert.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Splits a note of the form verse text, blank line, "Book chapter:verse" and opens
	 * ImageOptionActivity with the parts. For "16 For God so loved\n\nJohn 3:16" it sends text
	 * "For God so loved", verse 16, bookV "John 3:16", chapter 3, and the index of "John" in the
	 * Book array. Text without a blank line throws when reading the second part, and the catch
	 * only prints it.
	 */
	public void openShareImage(String strText)
	{
		try
		{
			// A triple newline is reduced to a double one so the split below still gives the book
			// line at index 1.
			strText=strText.replace("\n\n\n","\n\n");
			String[] arrTextAndBook = strText.split("\n\n");
			String strVerse=arrTextAndBook[0];
			String strbook=arrTextAndBook[1];
			// The leading digits are the verse number. A non-digit first character throws.
			String strNumber = strVerse.split("\\D", 2)[0];
			int numberVerse = Integer.parseInt(strNumber);
			// After the digits are cut off, replaceFirst with the regex "." removes the next
			// character, whatever it is, e.g. the space in " For God".
			String finalVerseText = strVerse.substring(strNumber.length()). replaceFirst(".", "");
			Intent intent=new Intent(getBaseContext(),ImageOptionActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("text",finalVerseText);
			bundle.putString("bookV",strbook);
			// The book name is everything before the last space, and the chapter is the part
			// between the last space and the last colon.
			bundle.putInt("book",VerseHistoryActivity.bookNumber(getResources().getStringArray(R.array.Book),strbook.substring(0,strbook.lastIndexOf(' '))));
			bundle.putInt("chapter",Integer.parseInt(strbook.substring(strbook.lastIndexOf(' ')+1,strbook.lastIndexOf(':'))));
			bundle.putInt("verse",numberVerse);
			intent.putExtras(bundle);
			// Started with request code 1, and the zoom-in animation plays in place of the default
			// transition.
			startActivityForResult(intent,1);
			overridePendingTransition(R.anim.zoom_in, 0);
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	protected void onDestroy() {
		try
		{
			super.onDestroy();
			// db is null if onCreate failed before InitiateMethod created it.
			if (db != null)
				db.close();
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	public void hideKeyboard() {
		try
		{
			InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The window token comes from the focused view, so when nothing has focus the keyboard
			// is left as it is.
			View v = this.getCurrentFocus();
			if (v == null)
				return;
			inputManager.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Back closes one layer at a time: the share overlay, then the notes settings overlay, then
	 * the open floating menu. Only when none is showing does the activity finish.
	 */
	@Override
	public void onBackPressed() {
		try
		{
			if (shareLayout.getVisibility() == View.VISIBLE)
			{
				shareLayout.setVisibility(View.GONE);
				shareLayout.startAnimation(share_hide);
				// The list and header controls are enabled again when an overlay closes.
				listView.setEnabled(true);
				addButton.setEnabled(true);
				backImage.setEnabled(true);
				mainPageImage.setEnabled(true);
			}
			else if(notesSettingsLayout.getVisibility()==View.VISIBLE)
			{
				notesSettingsLayout.setVisibility(View.GONE);
				notesSettingsLayout.startAnimation(share_hide);
				listView.setEnabled(true);
				addButton.setEnabled(true);
				backImage.setEnabled(true);
				mainPageImage.setEnabled(true);
			}
			else
			{
				// A visible delete button means the menu is open. closeFAB folds it and also
				// rebuilds the list.
				if(fabDelete.getVisibility()==View.VISIBLE)
				{
					closeFAB();
				}
				else
				{
					// An interstitial is shown on leaving only when one is loaded and the app is
					// not in the background, and each showing is counted under the "NotesAd" key.
					if(MiddlewareInterface.googleInterstitialAdView!=null)
					{
						if(!MiddlewareInterface.isBackgroundRunning(this))
						{
							MiddlewareInterface.googleInterstitialAdView.show(this);
							MiddlewareInterface.increaseAdCount(this,"NotesAd");
						}
					}
					super.onBackPressed();
				}
			}
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * A RecyclerView adapter with exactly one row. Binding that row looks up the list and
	 * placeholder views again and installs a new NotesExpandableAdapter built from the stored
	 * lists and views into the activity's adapter field.
	 */
	private class Expanded_recyclerlist extends RecyclerView.Adapter<Expanded_recyclerlist.ViewHolder>
	{
		ExpandableListView listView;
		TextView placeholderText;
		List<String> groupList;
		HashMap<String, List<String>> childMap;
		HashMap<String, List<String>> childIdMap;
		View settingsLayout;
		Animation showAnimation;
		Animation hideAnimation;
		TextView addButtonText;
		ImageView backImageView,mainImageView;
		View notesSettingsView;
		public Expanded_recyclerlist(List<String> groupList,
									 HashMap<String, List<String>> childMap,
									 HashMap<String, List<String>> childIdMap,
									 ExpandableListView listView,
									 TextView placeholderText,
									 View settingsLayout, Animation showAnimation,
									 Animation hideAnimation, View notesSettingsView,
									 TextView addButtonText, ImageView backImagevView,ImageView mainView)
		{
			this.groupList=groupList;
			this.childMap=childMap;
			this.childIdMap=childIdMap;
			this.listView=listView;
			this.placeholderText=placeholderText;
			this.settingsLayout=settingsLayout;
			this.showAnimation=showAnimation;
			this.hideAnimation=hideAnimation;
			this.notesSettingsView=notesSettingsView;
			this.addButtonText=addButtonText;
			this.backImageView=backImagevView;
			this.mainImageView=mainView;
		}
		@Override
		public int getItemCount() {
			// Always one item, so onBindViewHolder runs once per binding of the whole list.
			return 1;
		}
		@Override
		public void onBindViewHolder(@NonNull ViewHolder holder, int position)
		{
			listView=findViewById(R.id.list);
			placeholderText=findViewById(R.id.placeholder_txt);
			adapter=new NotesExpandableAdapter(NotesActivity.this,groupList,childMap,childIdMap,listView,placeholderText,settingsLayout,showAnimation,hideAnimation,notesSettingsView,addButtonText,backImageView,mainPageImage);
			listView.setAdapter(adapter);
		}
		@NonNull
		@Override
		public Expanded_recyclerlist.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
																   int viewType)
		{
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandedlist_layout, parent, false);
			return new Expanded_recyclerlist.ViewHolder(itemView);
		}
		public class ViewHolder extends RecyclerView.ViewHolder
		{
			public ViewHolder(@NonNull View itemView) {
				super(itemView);
			}
		}

	}

	/**
	 * Shows the banner container when an InMobi banner loads or opens its screen. It hides the
	 * container on failure, dismissal, interaction or leaving the app. Each callback checks the
	 * static container for null first.
	 */
	class AdBannerListener implements IMBannerListener {

		@Override
		public void onDismissBannerScreen(IMBanner arg0) {

			if(null != linearad){
				linearad.setVisibility(View.GONE);
			}

		}

		@Override
		public void onBannerRequestFailed(IMBanner arg0, IMErrorCode errorCode) {

			if(null != linearad){
				linearad.setVisibility(View.GONE);
			}

		}

		@Override
		public void onBannerRequestSucceeded(IMBanner arg0) {

			if(null != linearad){
				linearad.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onBannerInteraction(IMBanner arg0,
										Map<String, String> arg1) {
			if(null != linearad){
				linearad.setVisibility(View.GONE);
			}

		}

		@Override
		public void onLeaveApplication(IMBanner arg0) {
			if(null != linearad){
				linearad.setVisibility(View.GONE);
			}

		}

		@Override
		public void onShowBannerScreen(IMBanner arg0) {

			if(null != linearad){
				linearad.setVisibility(View.VISIBLE);
			}

		}

	}
}
