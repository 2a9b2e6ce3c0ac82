/*
 * Lets the user pick a birth date, turns its month and day into a sign number from 1 to 12, and
 * saves the date, the day count and the sign in the shared preferences file. After each change it
 * redraws the screen and refreshes the home-screen widget. onCreate restores the saved date,
 * falling back to today, and then calls updateDisplay. The date dialog callback and the list click
 * handler each write preferences first and then call updateDisplay, which reads "zodiac" and
 * "zodiacByDate" back, so the preferences file is the state they share.
 */
package com.telveren.dailyHoroscope.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class WidgetHoroscopeSettings extends Activity {
	
		  /**
		   * Id passed to showDialog from the date view's click handler and matched in
		   * onCreateDialog.
		   */
		  static final int DATE_DIALOG_ID = 0;
		  private int mYear;
		  private int mMonth;
		  private int mDay;
		/**
		 * c holds the chosen date; today stays at the moment the activity was built and is the
		 * reference for the day count.
		 */
		Calendar c = Calendar.getInstance();
		Calendar today = Calendar.getInstance();
		private TextView mPickDate;
		private TextView mDateDisplay;
		private int nDays;
		private int signId;
		private int zodiacByDate;
		private ImageView settingsSignImg;
		private RelativeLayout rl;
		/**
		 * Sign numbers, 1 to 12, behind the three rows currently in the list, filled in by
		 * updateDisplay and read by the click handler.
		 */
		final int[] positions = new int[3];
		/**
		 * Entry i belongs to sign number i + 1 as computed in onDateSet, so sign 1 is the first
		 * entry and sign 12 the last.
		 */
		final String[] zodiacs = {
			  	"Aquarius",     
	    		"Pisces",  
	    		"Aries", 
	    		"Taurus", 
	    		"Gemini", 
	    		"Cancer", 
	    		"Leo", 
	    		"Virgo",     
	    		"Libra", 
	    		"Scorpio", 
	    		"Sagittarius",
	    		"Capricorn"				     
	      };  
	// the name of the preferences file for this application.
	  public static final String PREFS_NAME = "PrefsFile";
	  	  
	  // Callback received when the user "picks" a date in the dialog
	  private DatePickerDialog.OnDateSetListener mDateSetListener =
	  new DatePickerDialog.OnDateSetListener() {

	    public void onDateSet(DatePicker view, int year, int monthOfYear,
	        int dayOfMonth) {
	      mYear = year;
	      mMonth = monthOfYear;
	      mDay = dayOfMonth;
	      c.set(mYear, mMonth, mDay);
	      // Whole days between now and the chosen date, truncated toward zero; c keeps the current
	      // time of day, so a date ten days back gives exactly 10, and a future date gives a
	      // negative count.
	      nDays = (int) ((today.getTimeInMillis() - c.getTimeInMillis())/(1000*60*60*24));
	      SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	      SharedPreferences.Editor editor = settings.edit();
	      editor.putInt("myear", mYear);
	      editor.putInt("mmonth", mMonth);
	      editor.putInt("mday", mDay);
	      editor.putInt("ndays", nDays);
	      int zodiac = 0;
	      // DatePicker months start at 0, so one is added before the month tests.
	      int mpMonth = mMonth + 1;
	      // Every test runs and the last match wins, so a date on a boundary such as February 19
	      // ends up as 2; every valid date matches some test, so zodiac is never left at 0.
	      if ((mpMonth == 12 && mDay >= 22) || (mpMonth == 1 && mDay <= 20) ) { zodiac = 12; }
	      if ((mpMonth == 1 && mDay >= 21) || (mpMonth == 2 && mDay <= 19) ) { zodiac = 1; }
	      if ((mpMonth == 2 && mDay >= 19) || (mpMonth == 3 && mDay <= 20) ) { zodiac = 2; }
	      if ((mpMonth == 3 && mDay >= 21) || (mpMonth == 4 && mDay <= 20) ) { zodiac = 3; }
	      if ((mpMonth == 4 && mDay >= 21) || (mpMonth == 5 && mDay <= 20) ) { zodiac = 4; }
	      if ((mpMonth == 5 && mDay >= 21) || (mpMonth == 6 && mDay <= 20) ) { zodiac = 5; }
	      if ((mpMonth == 6 && mDay >= 21) || (mpMonth == 7 && mDay <= 21) ) { zodiac = 6; }
	      if ((mpMonth == 7 && mDay >= 22) || (mpMonth == 8 && mDay <= 22) ) { zodiac = 7; }
	      if ((mpMonth == 8 && mDay >= 23) || (mpMonth == 9 && mDay <= 22) ) { zodiac = 8; }
	      if ((mpMonth == 9 && mDay >= 23) || (mpMonth == 10 && mDay <= 22)) { zodiac = 9;} 
	      if ((mpMonth == 10 && mDay >= 23) || (mpMonth == 11 && mDay <= 21)) { zodiac = 10;}
	      if ((mpMonth == 11 && mDay >= 22) || (mpMonth == 12 && mDay <= 21)) { zodiac = 11;}
	      editor.putInt("zodiac", zodiac);
	      // Both keys get the same value here; later list clicks change only "zodiac", so
	      // "zodiacByDate" keeps the sign of the birth date.
	      editor.putInt("zodiacByDate", zodiac);
	      editor.commit();
	      updateDisplay();
	    }
	  };
	  
	  private ListView mainListView ;  
	  private ArrayAdapter<String> listAdapter ;
	  /** Called when the activity is first created. */
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.settings);
	    // The date text view itself is the tap target that opens the picker.
	    mPickDate = findViewById(R.id.dateDisplay);
	    mPickDate.setOnClickListener(new View.OnClickListener() {
	              public void onClick(View v) {
	                  showDialog(DATE_DIALOG_ID);
	              }
	          });
	    // Restore preferences
	    SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    mYear = settings.getInt("myear", c.get(Calendar.YEAR));
	    mMonth = settings.getInt("mmonth", c.get(Calendar.MONTH));
	    mDay = settings.getInt("mday", c.get(Calendar.DAY_OF_MONTH));
	    c.set(mYear, mMonth, mDay);
	    // With nothing saved, c equals today's date, so the default count is 0.
	    nDays = settings.getInt("ndays", (int) ((today.getTimeInMillis() - c.getTimeInMillis())/(1000*60*60*24)));
	    signId = settings.getInt("zodiac", 0);
	      // display the selected date
	    updateDisplay();
	       
	  }

	  // updates the date in the TextView, the sign list and the widget
	  private void updateDisplay() {
		  mDateDisplay = findViewById(R.id.dateDisplay);
		  // Shows day, short month name, year and weekday name.
		  SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy , E");
		  String formatedDateandTime = sdf.format(c.getTime());
		  
	    mDateDisplay.setText(
	      	  this.getString(R.string.strSelectedDate, formatedDateandTime));	    
	    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		RemoteViews updateViews = new RemoteViews(getPackageName(), R.layout.widget1);
		ComponentName thisWidget =  new ComponentName(this,
		HoroscopeAppWidgetProvider.class);
		// A fresh RemoteViews is handed to the provider's setWidgetElements before the widget
		// update at the end of this method.
		HoroscopeAppWidgetProvider widgetProvider = new HoroscopeAppWidgetProvider();
		widgetProvider.setWidgetElements(this,updateViews);
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    signId = settings.getInt("zodiac", 0);
	       zodiacByDate = settings.getInt("zodiacByDate", 0);
	       // Before any date has been picked, the stored value defaults to 0, so the image and the
	       // list are skipped but the widget is still updated.
	       if(zodiacByDate > 0){
	    	   settingsSignImg = findViewById(R.id.settingsSignImg);
	    	   rl = findViewById(R.id.relativeLayout1);
	    	    
	    	   // signId may be a neighbour the user tapped rather than the sign of the date; any
	    	   // value outside 1 to 12 shows sign0.
	    	   switch (signId) {
	    	    case 1: settingsSignImg.setImageResource(R.drawable.sign1);      break;
	    	    case 2: settingsSignImg.setImageResource(R.drawable.sign2);      break;
	    	    case 3: settingsSignImg.setImageResource(R.drawable.sign3);  break;
	    	    case 4: settingsSignImg.setImageResource(R.drawable.sign4);               break;
	    	    case 5: settingsSignImg.setImageResource(R.drawable.sign5);    break;
	    	    case 6: settingsSignImg.setImageResource(R.drawable.sign6);     break;
	    	    case 7: settingsSignImg.setImageResource(R.drawable.sign7);  break;
	    	    case 8: settingsSignImg.setImageResource(R.drawable.sign8); break;
	    	    case 9: settingsSignImg.setImageResource(R.drawable.sign9);          break;
	    	    case 10: settingsSignImg.setImageResource(R.drawable.sign10);    break;
	    	    case 11: settingsSignImg.setImageResource(R.drawable.sign11);  break;
	    	    case 12: settingsSignImg.setImageResource(R.drawable.sign12);    break;
	    	    default: settingsSignImg.setImageResource(R.drawable.sign0);		
	    	   }
	    	    	   
	       
	    	   mainListView = findViewById(R.id.mainListView );
	    	    
	    	   // Create a list for the neighbouring sign names.
	    	   ArrayList<String> signList = new ArrayList<String>(); 
	    	
	    	   
	    	   // Create ArrayAdapter using the sign list.
	    	   listAdapter = new ArrayAdapter<String>(this,R.layout.simplerow, signList);
	    	  // Starts one sign before the date's sign and wraps at both ends: zodiacByDate 1
	    	  // gives indexes 11, 0, 1 (signs 12, 1, 2), and 12 gives 10, 11, 0 (signs 11, 12, 1).
	    	  int index = this.zodiacByDate - 2;
	    	   for(int i=0;i<3;i++){
	    		   if(index < 0) index = 11; 
	    		   if(index > 11) index = 0;
	    		   listAdapter.add( zodiacs[index] );
	    		   positions[i] = index + 1;
	    		   index++;
	    	   }
	    	    
	    	   // Set the ArrayAdapter as the ListView's adapter.
	    	   mainListView.setAdapter( listAdapter ); 
	    	    
	    	   // A new adapter and listener are set on every redraw; a tap stores that row's sign
	    	   // number as "zodiac" and redraws.
	    	   mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	    	     @Override
	    	     public void onItemClick(AdapterView<?> mainListView, View view, int position, long id) {
	    	    	 SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    		     SharedPreferences.Editor editor = settings.edit();
	    		     editor.putInt("zodiac", positions[position]);
	    		     editor.commit();
	    		     updateDisplay();
	    	 }});
	    	}     
		       // Runs on every call, whether or not a date has been picked.
		       appWidgetManager.updateAppWidget(thisWidget, updateViews);
		       
	    }
	        
  
	  @Override
	  protected Dialog onCreateDialog(int id) {
	    switch (id) {
	    case DATE_DIALOG_ID:
	      // The dialog opens on the date held in mYear, mMonth and mDay.
	      return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
	          mDay);
	    }
	    // Any id other than DATE_DIALOG_ID gets no dialog.
	    return null;
	  }
}
