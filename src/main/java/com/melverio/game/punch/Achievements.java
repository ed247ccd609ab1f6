/*
 * Shows the player's stored records and which achievements they have unlocked. onCreate binds
 * DataPreferences to this context first, then fills three sections (total punches, best combo,
 * quickest bursts), each read from preferences and matched against fixed thresholds. A label is
 * written only when its threshold is met; otherwise the view keeps whatever text the layout gives
 * it.
 */
package com.melverio.game.punch;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class Achievements extends Activity {
	// 实例化一个数据类型
	private DataPreferences pre = new DataPreferences();
	/**
	 * Must equal the default that DataPreferences returns for a missing quick time, so an equal
	 * value here means "no time recorded yet".
	 */
	private long DefaultQuickNum = 88888l;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.achieve);
		// Binds the shared preferences before the three readers below use them.
		DataPreferences.init(this);
		Total();// 内含总成就
		MaxCombo();// 内含最大连击的成就
		QuickPunches();// 快速的成就
		AdController.loadAd(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void Total() {
		// 从存储器中读取数据
		int totaltemp = pre.gettotal();
		TextView totaltitle = findViewById(R.id.totaltitle);
		TextView totalfirst = findViewById(R.id.totalfirst);
		TextView totalsecond = findViewById(R.id.totalsecond);
		TextView totalthird = findViewById(R.id.totalthird);
		TextView totalfourth = findViewById(R.id.totalfourth);
		TextView totalfifth = findViewById(R.id.totalfifth);	
		// The array needs at least five entries, one for each threshold below.
		String[] punchLabels = getResources().getStringArray(R.array.total_punches_achievements);
		// 设置title
		totaltitle.setText(getResources().getString(R.string.total_title) + totaltemp);
		// 设置成就
		if (totaltemp >= 10) {
			totalfirst.setText(punchLabels[0]);
		}
		if (totaltemp >= 100) {
			totalsecond.setText(punchLabels[1]);
		}
		if (totaltemp >= 1000) {
			totalthird.setText(punchLabels[2]);
		}
		if (totaltemp >= 10000) {
			totalfourth.setText(punchLabels[3]);
		}
		if (totaltemp >= 100000) {
			totalfifth.setText(punchLabels[4]);
		}
	}

	public void MaxCombo() {
		String[] Maxcombo = getResources().getStringArray(R.array.max_combo_achievements);
		// 从存储器中读取数据
		int maxtemp = pre.getmax();
		TextView maxtitle = findViewById(R.id.maxtitle);
		TextView maxfirst = findViewById(R.id.maxfirst);
		TextView maxsecond = findViewById(R.id.maxsecond);
		TextView maxthird = findViewById(R.id.maxthird);
		// 设置title
		maxtitle.setText(getResources().getString(R.string.combo_title) + maxtemp + "X");
		// 设置成就
		if (maxtemp >= 25) {
			maxfirst.setText(Maxcombo[0]);
		}
		if (maxtemp >= 50) {
			maxsecond.setText(Maxcombo[1]);
		}
		if (maxtemp >= 100) {
			maxthird.setText(Maxcombo[2]);
		}
	}

	public void QuickPunches() {
		String[] Quickcombo = getResources().getStringArray(R.array.quick_combo_achievements);
		// 从存储器中读取数据
		long quick_1 = pre.getquicktimeone();
		long quick_2 = pre.getquicktimetwo();
		long quick_3 = pre.getquicktimethree();

		TextView quickone = findViewById(R.id.quickone);
		TextView quicktwo = findViewById(R.id.quicktwo);
		TextView quickthree = findViewById(R.id.quickthree);
		TextView quickfirst = findViewById(R.id.quickfirst);
		TextView quicksecond = findViewById(R.id.quicksecond);
		TextView quickthird = findViewById(R.id.quickthird);
		// 设置快速连击的单位和分值
		if(quick_1!=DefaultQuickNum){
			quickone.setText("3 punches in 0.3s     Your best:" + quick_1 / 1000.0);
		}
		if(quick_2!=DefaultQuickNum){
			quicktwo.setText("5 punches in 0.5s     Your best:" + quick_2 / 1000.0);
		}
		if(quick_3!=DefaultQuickNum){
			quickthree.setText("7 punches in 0.7s     Your best:" + quick_3 / 1000.0);
		}
		// The no-record default of 88888 never passes these limits, so an untried burst stays
		// locked.
		if (quick_1 < 300) {
			quickfirst.setText(Quickcombo[0]);
		}
		if (quick_2 < 500) {
			quicksecond.setText(Quickcombo[1]);
		}
		if (quick_3 < 700) {
			quickthird.setText(Quickcombo[2]);
		}

	}

}
