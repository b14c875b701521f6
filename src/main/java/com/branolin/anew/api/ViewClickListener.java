/*
 * Listener interface receiving the clicked Android View through one method.
 */
package com.branolin.anew.api;

import android.view.View;

public interface ViewClickListener {

	void onClick(View v);
	
}
