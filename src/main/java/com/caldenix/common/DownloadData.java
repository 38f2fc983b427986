/*
 * Runs one HTML fetch on a background thread and reports the outcome to a listener. onPreExecute
 * either shows a ProgressDialog or makes a given spinner indeterminate. doInBackground checks
 * connectivity and then fetches the URL passed as the first execute parameter through
 * Utility.getHtmlData. onPostExecute closes the dialog and hands the string, or a failure when it
 * is null, to the listener. Cancelling the dialog cancels the task, and onCancelled also reports
 * failure, so the listener must be set before execute to hear either outcome.
 */
package com.caldenix.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.ProgressBar;

/**
 * Async Task to download the html of the given url
 * 
 */
public class DownloadData extends AsyncTask<Object, String, String>{
	private Context mContext=null;
	private ProgressBar mSpinner = null;
	private ProgressDialog dialog=null;
	private boolean mProgress = false;
	private boolean cancelable = false;
	/**
	 * Volatile because onCancelled clears it from another thread; since doInBackground clears it
	 * after the first pass, the fetch runs at most once.
	 */
	private volatile boolean running = true;
	private IDownloadDataListener dataDownloadListener;
	private String dialogMessage;
	private String cancelMessage;
	
	Activity act = new Activity();

	/**
	 * With this constructor mProgress stays false, so no dialog is created and closeDialog does
	 * nothing.
	 */
	public DownloadData(Context ctx, ProgressBar spinner){
		this.mContext = ctx;
		mSpinner = spinner;
	}

	public DownloadData(Context ctx, boolean showProgress, boolean isCancel, String dialogMsg, String cancelMsg){
		mContext = ctx;
		mProgress = showProgress;
		cancelable = isCancel;
		dialogMessage  =dialogMsg;
		cancelMessage = cancelMsg;
	}

	public void setDataDownloadListener(IDownloadDataListener dataDownloadListener){
		this.dataDownloadListener = dataDownloadListener;
	}


	@Override
	protected void onPreExecute() {

		if(mProgress){
			initDialog();
		}
		
		if(mSpinner!=null){
			mSpinner.setIndeterminate(true);
		}
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Object... doParams) {
		String result = null;
		try {
			// Without an active, connected network the result stays null, which onPostExecute
			// reports as a failure.
			if(checkConnection(mContext))
				while(running){
					result = Utility.getHtmlData((String)doParams[0]);
				 	running =false;
				}

		}catch(Exception e){
			result = null;
		}

		return result;
	}


	@Override
	protected void onPostExecute(String result) {

		if(mProgress){
			dialog.setCancelable(true);
		}

		closeDialog();

		if(dataDownloadListener !=null ){
			if(result !=null){
				dataDownloadListener.dataDownloadedSuccessfully(result);
			}else{
				dataDownloadListener.dataDownloadFailed();
			}
		}

		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {
		running = false;
		closeDialog();

		if(dataDownloadListener !=null){
			dataDownloadListener.dataDownloadFailed();
		}
	}

	protected void closeDialog(){
		// The dialog exists only when mProgress is true, so this check keeps closeDialog from
		// touching a null dialog.
		if(mProgress){
			if(dialog.isShowing()){
				dialog.dismiss();
			}
		}
	}

	protected void initDialog(){
		dialog = new ProgressDialog(mContext);

		dialog.setMessage(dialogMessage);

		dialog.setCancelable(cancelable);
		dialog.setIndeterminate(true);
		// Only a cancelable dialog gets a negative button; pressing it cancels the dialog, which
		// fires the cancel listener below.
		if(cancelable){
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelMessage, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
		}

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// cancel(true) interrupts the background work and makes the framework call
				// onCancelled instead of onPostExecute.
				cancel(true);
			}
		});
		dialog.show();

	}

	/**
	 * Utility method to check network connectivity
	 */
	protected static boolean checkConnection(Context ctx){

		ConnectivityManager conMgr =  (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
		if (networkInfo == null){ return false; }

		if (!networkInfo.isConnected()){ return false; }

		if (!networkInfo.isAvailable()){ return false; }

		return true;

	}

}
