/*
 * Callbacks the oximeter presenter makes on its screen, on top of the base stress view: countdown
 * and per-tick data, alerts for finger, connection and battery, scene setup and reset, and the
 * intent and coach id it reads.
 */
package com.selrofen.feel.ui.stressexo.oximeter;

import android.content.Intent;

import com.selrofen.feel.ui.stressexo.base.StressExoBaseView;
import com.selrofen.feel.zen.models.Consistency;

public interface StressExoBleView extends StressExoBaseView {
	
	/**
	 * time is the milliseconds left of the countdown, from 6000 down to 100.
	 */
	void sendCountDown(int time);
	
	void handleNoFinger();
	
	void handleNoConnection();

	void handleNoBattery();
	
	void viewReadyToSetup();
	
	/**
	 * counter is elapsed milliseconds. isRefresh is true once per elapsed second.
	 */
	void updateUI(int bpm, Consistency consistency, int counter, boolean isRefresh);
	
	void setBreathCycle(double breathCycle);

	void setInhalePercent(float inhalePercent);

	void setLevelID(int levelId);

	void setViewOnPause();
	
	void resetScene();

	void endAnimation();
	
	void onExerciseFinished();
	
	Intent getViewIntent();

	Integer getCoachId();

	void onConnectionEstablished();
}
