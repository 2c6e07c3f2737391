/*
 * Full-screen dialog that lists the paid version's features from a string array resource and opens
 * its store page when the button is tapped.
 */
package ru.fendavex.puncher.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.fendavex.puncher.R;

public class FullVersionDialog extends FullScreenDialogFragment
{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.dialog_full_version, null);
		LinearLayout featuresContainer = (LinearLayout) v.findViewById(R.id.full_app_features_list);
		String [] features = getResources().getStringArray(R.array.full_version_features);
		// One row is inflated per entry, unattached so it can be added explicitly; an empty array
		// leaves the list empty.
		for(String feature : features)
		{
			View fView = inflater.inflate(R.layout.features_item, featuresContainer, false);			
			((TextView)fView.findViewById(R.id.feature_item)).setText(feature);			
			featuresContainer.addView(fView);
		}		
		v.findViewById(R.id.full_version).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The package name comes from resources; if no app handles the market scheme,
				// startActivity throws ActivityNotFoundException.
				intent.setData(Uri.parse("market://details?id="+getString(R.string.paid_package_name)));
				startActivity(intent);				
			}
		});		
		return v;
	}

}
