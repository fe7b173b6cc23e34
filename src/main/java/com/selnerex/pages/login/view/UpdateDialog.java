/*
 * An update prompt showing the title and description of a version response, with confirm and
 * cancel buttons handed to click listeners that receive this fragment and the dialog.
 */
package com.selnerex.pages.login.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.login.model.RespVersionModel;

public class UpdateDialog extends DialogFragment {
	Button confirmButton;
	Button cancelButton;
	TextView titleView;
	TextView descView;
	/**
	 * Static, so every UpdateDialog reads whatever the latest newInstance call stored.
	 */
	static String url;
	private static RespVersionModel versionModel;


	/**
	 * Returns a new dialog for the given version info.
	 */
	public static UpdateDialog newInstance(RespVersionModel model) {
		UpdateDialog fragment = new UpdateDialog();
		Bundle args = new Bundle();
		// model and model.data must be non-null here; the url and model go to the static fields
		// while the arguments Bundle stays empty.
		url = model.data.getUrl();
		versionModel = model;
		fragment.setArguments(args);
		return fragment;
	}

	public UpdateDialog() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_update, null, false);
		Dialog dialog = new Dialog(getActivity(), R.style.PasswordDialogTheme);

		titleView = (TextView)contentView.findViewById(R.id.id_dialog_title);
		descView = (TextView)contentView.findViewById(R.id.id_dialog_desc);
		// With no stored model, the title and description keep the layout's text.
		if (versionModel != null) {
			titleView.setText(versionModel.data.getTitle());

			descView.setText(versionModel.data.getDesc());
		}

		confirmButton = (Button) contentView.findViewById(R.id.id_confirm_btn);

		confirmButton.setOnClickListener(new UpdateDownloadClickListener(this,dialog));
        // The confirm button also gets a touch listener holding this fragment.
        confirmButton.setOnTouchListener(new UpdateButtonTouchListener(this));
		cancelButton = (Button) contentView.findViewById(R.id.id_cancel_btn);
		cancelButton.setOnClickListener(new UpdateIgnoreClickListener(this,dialog));

		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

}
