/*
 * Shows a horizontally scrolling strip of attachment thumbnails and opens an attachment when its
 * thumb is tapped. The view keeps one attachment list and hands it to a ThumbsList inside a
 * HorizontalScrollView. After each successful add or remove it asks the ThumbsList to refresh. A
 * tap opens the item from its file, or by its MIME type prefix as video, audio or image,
 * preferring an existing local copy over a network URL, then notifies an optional
 * OnAttachmentChangesListener. Remove requests from a thumb are only forwarded to that listener.
 */
package zalradex.com.control_e_erradicacion.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.activities.ZalraDexBrowserActivityv2;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.control_e_erradicacion.util.ImageDownloader;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.server.servicio.Attachment;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmailAttachmentsView extends LinearLayout {

	/**
	 * This is the same list object given to thumbsList. The list-taking constructor stores the
	 * caller's list without copying, so adds and removes change the caller's list too. It must not
	 * be null, since the add methods iterate it directly.
	 */
	private List<Attachment> attachmentList;
	private HorizontalScrollView horizontalScrollView;
	private ThumbsList thumbsList;
	private OnAttachmentChangesListener onAttachmentChangesListener;

	public EmailAttachmentsView(Context context) {
		super(context);
		init(new ArrayList<Attachment>());
	}

	public EmailAttachmentsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(new ArrayList<Attachment>());
	}

	public EmailAttachmentsView(Context context, List<Attachment> attachmentList) {
		super(context);
		init(attachmentList);
	}

	/**
	 * Appends each incoming attachment unless one already held has an equal non-null name and an
	 * equal non-null source. Entries with a null name or source are never treated as duplicates.
	 * Items appended earlier in the same batch count, so a batch holding the same item twice adds
	 * it once.
	 */
	public void addAttachments(List<Attachment> attachmentList) {
		boolean added = false;
		if(attachmentList != null) {
			Iterator<Attachment> attachmentIter = attachmentList.iterator();
			while (attachmentIter.hasNext()) {
				Attachment attachment = attachmentIter.next();
				boolean mustAdd = true;
				Iterator<Attachment> thisAttachmentIter = this.attachmentList.iterator();
				while (thisAttachmentIter.hasNext()) {
					Attachment thisAttachment = thisAttachmentIter.next();
					if(		thisAttachment.getName() != null && attachment.getName() != null && thisAttachment.getName().equals(attachment.getName())
							&& thisAttachment.getSource() != null && attachment.getSource() != null && thisAttachment.getSource().equals(attachment.getSource())
							) {
						mustAdd = false;
						break;
					}
				}
				if(mustAdd)	this.attachmentList.add(attachment);
				// added ends up true once at least one item was appended. For the batch [new A,
				// duplicate B], A sets it and B keeps it, giving one refresh. A batch of only
				// duplicates skips the refresh.
				if(!added && !mustAdd) continue;
				added = true;
			}
		}
		if(added) refreshViews();
	}

	/**
	 * Uses a looser match than addAttachments. Equal non-null names plus either equal non-null
	 * sources or equal non-null local database paths mark a duplicate. A duplicate leaves the list
	 * unchanged and triggers no refresh.
	 */
	public void addAttachment(Attachment attachment) {
		boolean added = false;
		if(attachment != null) {
			boolean mustAdd = true;
			Iterator<Attachment> thisAttachmentIter = this.attachmentList.iterator();
			while (thisAttachmentIter.hasNext()) {
				Attachment thisAttachment = thisAttachmentIter.next();
				if(thisAttachment.getName() != null && attachment.getName() != null && thisAttachment.getName().equals(attachment.getName())) {
					if(	(thisAttachment.getSource() != null && attachment.getSource() != null && thisAttachment.getSource().equals(attachment.getSource()))
							||
							(thisAttachment.getPathBDDLocal() != null && attachment.getPathBDDLocal() != null && thisAttachment.getPathBDDLocal().equals(attachment.getPathBDDLocal()))
							){
						mustAdd = false;
						break;						
					}
				}
			}
			if(mustAdd)	this.attachmentList.add(attachment);
			if(mustAdd) added = true;
		}
		if(added) refreshViews();
	}

	/**
	 * Removes by equals and refreshes even if the attachment was not in the list. Null is ignored.
	 */
	public void removeAttachment(Attachment attachment) {
		if(attachment != null) {
			attachmentList.remove(attachment);
			refreshViews();
		}
	}

	/**
	 * Runs from every constructor and creates thumbsList, which every other method depends on. The
	 * final refreshViews shows the initial list.
	 */
	private void init(List<Attachment> attachmentList) {
		this.attachmentList = attachmentList;
		setOrientation(VERTICAL);
		setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		
		thumbsList = new ThumbsList(getContext(), this.attachmentList);
		thumbsList.setOnThumbsClickListener(new ThumbsList.OnThumbsClickListener() {
			@Override
			public void onThumbClicked(int position, Attachment attachment) {
				doAttachmentSelectionAction(attachment);
				if(onAttachmentChangesListener != null) onAttachmentChangesListener.onAttachmentChangeView(position, attachment);
			}

			@Override
			public void onThumbRemoved(int position, Attachment attachment) {
				if(onAttachmentChangesListener != null) onAttachmentChangesListener.onAttachmentRemoved(position, attachment);
			}
		});

		horizontalScrollView = new HorizontalScrollView(getContext());
		horizontalScrollView.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

		horizontalScrollView.addView(thumbsList);
		
		addView(horizontalScrollView);
		refreshViews();
	}

	public void refreshViews() {
		thumbsList.refreshViews();
	}

	/**
	 * Do attachment selection action.
	 *
	 * @param reportAttachment the report attachment
	 */
	private void doAttachmentSelectionAction(Attachment reportAttachment) {
		// An attached File takes precedence and is opened directly with its type. Otherwise the
		// MIME type prefix decides, and a null type or an unmatched prefix does nothing.
		if(reportAttachment != null) {
			File localFile = null;
			// The local path becomes a File only when non-empty. Each branch prefers that file
			// when it exists on disk and falls back to the remote photo URL only while
			// Util.checkNetwork reports a connection.
			if(!TextUtils.isEmpty(reportAttachment.getPathBDDLocal())) localFile = new File(reportAttachment.getPathBDDLocal());
			if(reportAttachment.getFile() != null) {
				String filePath = reportAttachment.getFile().getAbsolutePath();
				String fileType = reportAttachment.getType();
				AttachmentUtil.openAttachment(getContext(), filePath, fileType);
			}else {
				String message=null;
				String reportAttachmentType = reportAttachment.getType();
				String urlPhotoVideo = "";
				if(reportAttachmentType!=null) {
					if(reportAttachmentType.startsWith("video/")) {
						if(localFile!=null && localFile.exists()) {
							urlPhotoVideo = reportAttachment.getPathBDDLocal();
						} else if(Util.checkNetwork(getContext())){
							urlPhotoVideo = reportAttachment.getUrlphoto();
						}
						
						if(urlPhotoVideo==null) {
							if(localFile!=null && localFile.exists()) {
								urlPhotoVideo = reportAttachment.getPathBDDLocal();
							} else if(Util.checkNetwork(getContext())){
								urlPhotoVideo = reportAttachment.getUrlphoto();
							}
						}
						// Opens the in-app browser activity with the chosen address. The meta
						// extra is added only when the local file exists.
						if(urlPhotoVideo!=null) {
							Intent intent = new Intent(getContext(), ZalraDexBrowserActivityv2.class);
							intent.putExtra("url", urlPhotoVideo);
							intent.putExtra("message", "VIDEO");
							if(localFile!=null && localFile.exists())intent.putExtra("meta", "meta");
							getContext().startActivity(intent);
						}
					} else if(reportAttachmentType.startsWith("audio/")) {
						if(localFile!=null && localFile.exists()) {
							urlPhotoVideo = reportAttachment.getPathBDDLocal();
						} else if(Util.checkNetwork(getContext())){
							urlPhotoVideo = reportAttachment.getUrlphoto();
						}
						if(!TextUtils.isEmpty(urlPhotoVideo)) {
							Intent myIntent = new Intent();
							myIntent.setAction(Intent.ACTION_VIEW);
							File fileMp3 = new File(urlPhotoVideo);
							// A local file is opened as audio/mp3 from a file Uri. A remote one is
							// opened as audio/m4a from the parsed URL.
							if(localFile!=null && localFile.exists()) {
								myIntent.setDataAndType(Uri.fromFile(fileMp3), "audio/mp3");
							} else if(Util.checkNetwork(getContext())) {
								myIntent.setDataAndType(Uri.parse(reportAttachment.getUrlphoto()), "audio/m4a");
							}
							getContext().startActivity(myIntent);
						}

					} else if(reportAttachmentType.startsWith("image/") || reportAttachmentType.startsWith("photo/")) {
						// message stays null when there is neither an existing local file nor a
						// network connection, and it is still passed to openDialog.
						if(localFile!=null && localFile.exists()) {
							message = reportAttachment.getPathBDDLocal();
						} else if(Util.checkNetwork(getContext())) {
							message = reportAttachment.getUrlphoto();
						}
						AttachmentUtil.openDialog(getContext(), R.drawable.jpg_icon, message);
					}
				}
			}
		}
	}
	
	/**
	 * Open dialog.
	 *
	 * @param resourceId the resource id
	 * @param reportAttachmentURL the report attachment url
	 */
	private void openDialog(int resourceId,final String reportAttachmentURL) {
		// Fullscreen image viewer that shows the placeholder resource when resourceId is positive.
		// It downloads the bitmap on a background thread and posts it back through the image view,
		// so the bitmap is set on the UI thread.
		final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.dialog_image_viewer);
		final TouchImageView image = (TouchImageView) dialog.findViewById(R.id.imageView_imageViewerDialog_image);
		
		if(resourceId>0) image.setImageResource(resourceId);
		if(reportAttachmentURL != null) {
			Thread th = new Thread(new Runnable() {
				@Override
				public void run() {
						final Bitmap bm = ImageDownloader.getImageBitmap(reportAttachmentURL);
						// When the download yields null, the placeholder stays.
						if(bm != null) {
							image.post(new Runnable() {
								@Override
								public void run() {
									image.setImageBitmap(bm);
								}
							});
						}
				}
			});
			th.start();
		}
		dialog.show();
		Button exit = (Button) dialog.findViewById(R.id.button1_imageViewerDialog_salir);
		exit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public void setItemsRemovables(boolean removable) {
		thumbsList.setItemsRemovables(removable);
	}

	public OnAttachmentChangesListener getOnAttachmentChangesListener() {
		return onAttachmentChangesListener;
	}
	public void setOnAttachmentChangesListener(OnAttachmentChangesListener onAttachmentChangesListener) {
		this.onAttachmentChangesListener = onAttachmentChangesListener;
	}
	
	/**
	 * Callbacks carrying the thumb position and attachment, for taps and for remove requests.
	 */
	public interface OnAttachmentChangesListener {
		public void onAttachmentChangeView(int position, Attachment attachment);
		public void onAttachmentRemoved(int position, Attachment attachment);
	}
}
