package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AbsSeekBar;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinCloudBrowser.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One class serves several roles. holder, map and cache hold different types depending on which
 * constructor built the instance, and each method casts them to the types its own constructor
 * stored, so methods only work on instances from the matching constructor.
 */
public final class DownloadHelper implements PageActionCallbacks, DownloadObserver
{
	public static DownloadHelper instance;

	public final Object holder;

	public final Object map;

	public Object cache;

	public DownloadHelper()
	{
		this.holder = new ArrayList<>();
		this.map = new HashMap<>();
	}

	/* Left out of the build: appcompat's twilight (day/night) location cache, a package-private
	   appcompat class with no public equivalent.
	public DownloadHelper(Context context, LocationManager locationManager)
	{
		this.cache = new LocationCache();
		this.holder = context;
		this.map = locationManager;
	}
	*/

	public DownloadHelper(Context context, TypedArray typedArray)
	{
		this.holder = context;
		this.map = typedArray;
	}

	/**
	 * Returns true only when a span was deleted; the caller should then consume the key.
	 */
	public static boolean deleteSpanOnBackspace(Editable text, KeyEvent event, boolean rtl)
	{
		// no normal modifiers
		if(!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) return false;

		// no selection or selection is not caret
		int selStart = Selection.getSelectionStart(text);
		int selEnd = Selection.getSelectionEnd(text);
		if(selStart==-1||selEnd==-1||selStart!=selEnd) return false;

		// see if any spans collide with caret
		DeletableSpan[] spanList = text.getSpans(selStart, selEnd, DeletableSpan.class);
		if(spanList==null||spanList.length<=0) return false;

		for(DeletableSpan span : spanList)
		{
			int start = text.getSpanStart(span);
			int end = text.getSpanEnd(span);
			// The caret must sit on the span's trailing edge (start for RTL, end for LTR) or
			// strictly inside it. Only the first matching span is removed.
			if((rtl&&start==selStart)||(!rtl&&end==selStart)||(selStart>start&&selStart<end))
			{
				text.delete(start, end);
				return true;
			}
		}

		return false;
	}

	/**
	 * Storage type 3 uses the app's download directory; otherwise, or if that directory is null,
	 * the public Downloads folder is used.
	 */
	public static File resolveDownloadFile(DownloadRequestInfo requestInfo, String mimeType)
	{
		String downloadDir = null;

		if(requestInfo.storageLocation==3) downloadDir = LemonUtilities.getSdCardDownloadDir();

		// Download dir not set
		if(downloadDir==null)
			downloadDir = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

		String fileName = requestInfo.fileName;

		if(fileName.isEmpty())
			fileName = URLUtil.guessFileName(requestInfo.url, null, mimeType);

		File file = new File(downloadDir, fileName);

		// if file name exists, append a counter starting 1
		String oldFileName = fileName;
		int count = 1;
		int extensionIndex = fileName.lastIndexOf('.');
		if(extensionIndex==-1) extensionIndex = fileName.length();
		// The counter goes before the last dot: if "a.pdf" exists, try "a (1).pdf", then "a
		// (2).pdf". Names without a dot get the counter at the end.
		while(file.exists())
		{
			fileName = oldFileName.substring(0, extensionIndex)
					+ " (" + count + ")" + oldFileName.substring(extensionIndex);
			file = new File(downloadDir, fileName);
			count++;
		}

		return new File(downloadDir, fileName);
	}

	public static DownloadHelper obtainStyled(Context context, AttributeSet set, int[] attrs)
	{
		return new DownloadHelper(context, context.obtainStyledAttributes(set, attrs));
	}

	public static DownloadHelper obtainStyledWithDefault(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes)
	{
		return new DownloadHelper(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
	}

	/**
	 * Opens a finished download in an external viewer.
	 */
	@Override
	public void onAttach(Activity activity, DownloadItem downloadItem)
	{
		Context context = LemonUtilities.appContext;
		String uriStr = "file://" + downloadItem.path;

		try
		{
			// The encoded name only feeds the MIME guess and the pre-N URI. Spaces are turned back
			// from "+" so the name keeps its spaces.
			uriStr = uriStr.substring(0, uriStr.lastIndexOf('/') + 1) + URLEncoder.encode(downloadItem.fileName, "UTF-8").replace("+", " ");
		}
		catch(UnsupportedEncodingException ignore)
		{
		}

		Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(downloadItem.path));

		String mimeType = URLConnection.guessContentTypeFromName(uriStr);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		if(!LemonUtilities.isAtLeastSdk(Build.VERSION_CODES.N))
		{
			intent.setDataAndType(Uri.parse(uriStr), mimeType);
		}
		else
		{
			intent.setDataAndType(uri, mimeType);
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		try
		{
			context.startActivity(intent);
			return;
		}
		catch(Exception e)
		{
			// retry with the stored mime type
			if(!LemonUtilities.isAtLeastSdk(Build.VERSION_CODES.N))
			{
				intent.setDataAndType(Uri.parse(uriStr), downloadItem.mimeType);
			}
			else
			{
				intent.setDataAndType(uri, downloadItem.mimeType);
			}

			try
			{
				context.startActivity(intent);
				return;
			}
			catch(Exception e2)
			{
			}
		}

		// Reached only when both attempts failed; the toast is posted to the main looper.
		final String toastMsg = context.getString(R.string.cannot_open_file) + " " + downloadItem.fileName;
		new Handler(LemonUtilities.appContext.getMainLooper()).post(new ScheduledCallback(4, toastMsg));
	}

	@Override
	public void onDownloadStarted(final long puffinDownloadId, final PuffinDownloadRequest req)
	{
		// Ids already tracked are ignored, so a repeated start event is harmless.
		if(((ArrayMap)cache).containsKey(puffinDownloadId)) return;

		String path = req.destinationUri.getPath();
		String[] columns = DownloadManager.PROJECTION;
		DownloadItem downloadItem;

		downloadItem = DownloadManager.forStorage(false).findItem(path, req.webpageDownloadUri);
		boolean isPrivate = false;

		if(downloadItem==null)
		{
			// The normal manager is searched first, then the private one; isPrivate records which
			// manager owns the item.
			downloadItem = DownloadManager.forStorage(true).findItem(path, req.webpageDownloadUri);
			isPrivate = true;
		}

		if(downloadItem!=null)
		{
			BoolPair pair = new BoolPair(isPrivate, downloadItem);

			synchronized(cache)
			{
				((ArrayMap)cache).put(puffinDownloadId, pair);
			}
		}
		else
		{
			// unknown download: ask the service to drop the request
			Context context1 = (Context)holder;
			// The database helper is closed when the block ends.
			try(SQLiteOpenHelper db = new DownloadDatabase(context1))
			{
				// An unmatched download is dropped from the service.
				req.webpageDownloadUri.toString();

				Intent intent = new Intent(context1, PuffinDownloadService.class);
				intent.setAction("deleteDownloadRequest");
				intent.putExtra("id", puffinDownloadId);
				context1.startService(intent);
			}
		}
	}

	/**
	 * Cancel downloads
	 */
	@Override
	public void onTimeout(long connectionId)
	{
		Context context = (Context)holder;

		try(SQLiteOpenHelper db = new DownloadDatabase(context))
		{
			synchronized(this.cache)
			{
				for(Map.Entry entry : (Iterable<Map.Entry>)((ArrayMap)cache).entrySet())
				{
					if(((BoolPair)entry.getValue()).config.id==connectionId)
					{
						long downloadId = (Long)entry.getKey();

						Context context1 = (Context)holder;
						Intent intent = new Intent(context1, PuffinDownloadService.class);
						intent.setAction("deleteDownloadRequest");
						intent.putExtra("id", downloadId);
						context1.startService(intent);
					}

				}
			}

			String tag = DownloadHelper.class.getSimpleName() + "#" + connectionId;

			Context context1 = (Context)holder;
			Intent intent = new Intent(context1, PuffinDownloadService.class);
			intent.setAction("cancelResumableDownloadRequest");
			intent.putExtra("tag", tag);
			context1.startService(intent);
		}
	}

	@Override
	public void removeDownload(long puffinDownloadId)
	{
		synchronized(cache)
		{
			BoolPair pair = (BoolPair)((ArrayMap)cache).getOrDefault(Long.valueOf(puffinDownloadId), null);
			// Listeners are told only when the id was tracked and a client exists; the entry is
			// removed either way.
			if(pair!=null)
			{
				BrowserClient client = BrowserClient.instance;
				if(client!=null)
				{
					client.downloadInterceptor.finish();
				}
			}

			((ArrayMap)cache).remove(Long.valueOf(puffinDownloadId));
		}
	}

	@Override
	public void onDownloadProgress(int status, long puffinDownloadId, long downloadedBytes, long totalBytes)
	{
		// Events for untracked ids are dropped.
		if(((ArrayMap)cache).containsKey(puffinDownloadId))
		{
			ConstantUtils.toOrdinal(status);

			// For example, 512 of 2048 bytes gives 25. An unknown or zero total gives 0.
			int percent = totalBytes > 0 ? (int)(((double)downloadedBytes)/totalBytes*100) : 0;

			BoolPair pair = (BoolPair)((ArrayMap)cache).getOrDefault(Long.valueOf(puffinDownloadId), null);
			boolean isPrivate = pair.enabled;
			DownloadManager.forStorage(isPrivate).updateItem(pair.config.id, downloadedBytes, totalBytes, status, null);

			DownloadProgress progress = new DownloadProgress(status, String.valueOf(pair.config.id), percent, downloadedBytes, totalBytes);

			EventBus progressEventBus = (EventBus)map;
			progressEventBus.post(progress);

			Context context = (Context)holder;

			// Status 2 means complete and status 3 means failed, going by the toasts. Private
			// downloads get no notification.
			if(status==2)
			{
				if(!isPrivate)
				{
					new MediaIndexer(context, pair.config.path, pair.config.mimeType);
				}

				Toast toast = Toast.makeText(context, context.getString(R.string.download_complete), Toast.LENGTH_SHORT);
				toast.show();
			}
			else if(status==3)
			{
				Toast toast = Toast.makeText(context, context.getString(R.string.download_unsuccessful), Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}

	@Override
	public void onPageAction(final DownloadRequestInfo requestInfo, final PuffinPage puffinPage, final Activity activity)
	{
		// Storage permission is requested first; the download continues in the callback.
		PermissionCallback permissionCallback = new PermissionCallback(this, puffinPage, requestInfo, activity);

		PermissionRequester.request(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionCallback);
	}

	/* Left out of the build: androidx.fragment's FragmentStore, which reaches package-private
	   fragment state (FragmentStateManager, Fragment.mAdded/mWho/mChildFragmentManager/
	   mRetainInstance, FragmentManager.mFragmentStore) with no public equivalent.
	public void addFragment(Fragment fragment)
	{
		// A duplicate add throws. The check is made outside the lock.
		if(((ArrayList)this.holder).contains(fragment))
		{
			throw new IllegalStateException("Fragment already added: " + fragment);
		}
		else
		{
			synchronized(this.holder)
			{
				((ArrayList)this.holder).add(fragment);
			}

			fragment.mAdded = true;
		}
	}

	public Fragment findActiveFragment(String fragment)
	{
		FragmentStateManager stateManager = (FragmentStateManager)((HashMap)this.map).get(fragment);
		return stateManager!=null ? stateManager.mFragment : null;
	}

	public Fragment findFragmentInHierarchy(String fragment)
	{
		for(FragmentStateManager stateManager : (Collection<FragmentStateManager>)(((HashMap)this.map).values()))
		{
			if(stateManager!=null)
			{
				Fragment found = stateManager.mFragment;
				// If this fragment is not the one sought, its child fragment manager is searched
				// instead.
				if(!fragment.equals(found.mWho))
				{
					found = found.mChildFragmentManager.mFragmentStore.findFragmentInHierarchy(fragment);
				}

				if(found!=null)
				{
					return found;
				}
			}
		}

		return null;
	}

	*/

	/**
	 * Null slots, left by removed fragments, are skipped.
	 */
	/* Left out with the FragmentStore above.
	public ArrayList getActiveFragments()
	{
		ArrayList result = new ArrayList();
		Iterator<FragmentStateManager> iterator = ((HashMap)this.map).values().iterator();

		while(true)
		{
			Object next;
			do
			{
				if(!iterator.hasNext())
				{
					return result;
				}

				next = iterator.next();
			}
			while(next==null);

			result.add(next);
		}
	}
	*/

	/**
	 * Returns a copy taken under the lock, so callers can iterate it while the list changes. An
	 * empty list gives the shared immutable empty list.
	 */
	public List getAddedFragments()
	{
		if(((ArrayList)this.holder).isEmpty())
		{
			return Collections.emptyList();
		}
		else
		{
			synchronized(((ArrayList)this.holder))
			{
				return new ArrayList<>(((ArrayList)this.holder));
			}
		}
	}

	/* Left out of the build: emoji2's glyph check and metadata tables (flatbuffers), which are not
	   on the class path and have no public equivalent; and the rest of the FragmentStore above.
	public boolean isEmojiSpan(final CharSequence sequence, int start, final int end, final SpanState spanState)
	{
		// glyph state: 0 = not checked yet, 1 = no glyph, 2 = glyph available
		if(spanState.glyphState==0)
		{
			final TextMetricsProvider metricsProvider = ((TextMetricsProvider)cache);
			final BufferTable table = spanState.getMetadataTable();
			final int offset = table.offset(8);
			if(offset!=0)
			{
				((ByteBuffer)table.buffer).getShort((offset + table.position));
			}

			PaintTextMetricsProvider provider = (PaintTextMetricsProvider)metricsProvider;
			// Each thread gets its own builder, reused and cleared on every call.
			ThreadLocal builderCache = PaintTextMetricsProvider.stringBuilder;
			if(builderCache.get()==null)
			{
				builderCache.set(new StringBuilder());
			}

			StringBuilder builder = (StringBuilder)builderCache.get();
			builder.setLength(0);
			for(; start<end; start++)
			{
				builder.append(sequence.charAt(start));
			}

			TextPaint paint = provider.textPaint;
			String text = builder.toString();
			int version = GlyphSupport.version;
			spanState.glyphState = PaintGlyphs.hasGlyph(paint, text) ? 2 : 1;
		}

		boolean result = true;

		if(spanState.glyphState!=2) result = false;

		return result;
	}

	public void addActiveFragment(FragmentStateManager fragState)
	{
		Fragment fragment = fragState.mFragment;
		String fragkey = fragment.mWho;
		// An existing non-null entry for the key is kept unchanged.
		if(((HashMap)this.map).get(fragkey)!=null) return;

		((HashMap)this.map).put(fragment.mWho, fragState);
		if(Log.isLoggable("FragmentManager", 2))
		{
			Log.v("FragmentManager", "Added fragment to active set " + fragment);
		}

	}

	public void removeActiveFragment(FragmentStateManager fragState)
	{
		Fragment fragment = fragState.mFragment;
		if(fragment.mRetainInstance)
		{
			((FragmentObserver)this.cache).removeRetainedFragment(fragment);
		}

		// The key is kept with a null value rather than removed; getFragmentsOrNull still reports
		// the slot. A log line is written only if an entry was there before.
		if(((HashMap)this.map).put(fragment.mWho, null)==null) return;

		if(Log.isLoggable("FragmentManager", 2))
		{
			Log.v("FragmentManager", "Removed fragment from active set " + fragment);
		}
	}

	public ArrayList getFragmentsOrNull()
	{
		ArrayList list = new ArrayList();

		for(FragmentStateManager stateManager : (Collection<FragmentStateManager>)((HashMap)this.map).values())
		{
			if(stateManager!=null)
			{
				list.add(stateManager.mFragment);
			}
			else list.add(null);
		}

		return list;
	}
	*/

	public ColorStateList getColorStateList(int index)
	{
		TypedArray typedArray = (TypedArray)this.map;

		if(typedArray.hasValue(index))
		{
			int resourceId = typedArray.getResourceId(index, 0);
			if(resourceId!=0)
			{
				// A resource lookup is tried first; the TypedArray value is the fallback.
				ColorStateList colorStateList = AppCompatResources.getColorStateList((Context)this.holder, resourceId);
				if(colorStateList!=null)
				{
					return colorStateList;
				}
			}
		}

		return typedArray.getColorStateList(index);
	}

	public Drawable getDrawable2(int index)
	{
		TypedArray typedArray = (TypedArray)this.map;

		if(typedArray.hasValue(index))
		{
			int resourceId = typedArray.getResourceId(index, 0);
			if(resourceId!=0)
			{
				return AppCompatResources.getDrawable((Context)this.holder, resourceId);
			}
		}

		return typedArray.getDrawable(index);
	}

	/**
	 * Returns null when there is no resource id, unlike getDrawable2, which falls back to the
	 * TypedArray.
	 */
	/* Left out of the build: appcompat's ResourceManagerInternal lookup "only if known", which is
	   package-private.
	public Drawable getCachedDrawable(int index)
	{
		TypedArray typedArray = (TypedArray)this.map;
		Drawable drawable;

		if(typedArray.hasValue(index))
		{
			int resourceId = typedArray.getResourceId(index, 0);
			if(resourceId!=0)
			{
				g3 manager = g3.a();
				Context context = (Context)this.holder;
				synchronized(manager)
				{
					drawable = manager.a.g(context, resourceId, true);
				}

				return drawable;
			}
		}

		return null;
	}
	*/

	/**
	 * Returns null when there is no resource id or the context is restricted. One TypedValue is
	 * reused across calls.
	 */
	public Typeface loadFont(int index, int style, FontLoadCallback callback)
	{
		TypedArray typedArray = (TypedArray)this.map;
		int resourceId = typedArray.getResourceId(index, 0);
		if(resourceId==0)
		{
			return null;
		}
		else
		{
			if((TypedValue)this.cache==null)
			{
				this.cache = new TypedValue();
			}


			TypedValue typedValue = (TypedValue)this.cache;
			Typeface typeface = null;
			Context context = (Context)this.holder;

			if(!context.isRestricted())
			{
				typeface = ResourcesCompat.getFont(context, resourceId, typedValue, style, callback);
			}

			return typeface;
		}
	}

	/**
	 * After this, the TypedArray must not be read again.
	 */
	public void recycle()
	{
		((TypedArray)this.map).recycle();
	}

	public void setGradientColors(int[] colors)
	{
		// The array is cloned so later changes by the caller do not alter the drawable.
		int[] ints = (int[])colors.clone();
		((GradientDrawable)this.cache).setColors(ints);

		GradientDrawable drawable = (GradientDrawable)this.cache;
		((View)this.holder).setBackground(drawable);
	}

	public DownloadHelper(View view, int textId, int maxSize, SeekBar.OnSeekBarChangeListener listener)
	{
		this.holder = view.findViewById(R.id.gradient);
		TextView textView = view.findViewById(R.id.text);
		textView.setText(textId);
		this.cache = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, (int[])null);
		this.map = view.findViewById(R.id.seek_bar);
		SeekBar seekBar = (SeekBar)this.map;
		seekBar.setOnSeekBarChangeListener(listener);
		ProgressBar progressBar = (ProgressBar)this.map;
		progressBar.setMax(maxSize);
		Resources resources = view.getContext().getResources();
		int thumbWidth = resources.getDrawable(R.drawable.ic_seek_bar_thumb).getIntrinsicWidth();

		AbsSeekBar absSeekBar = (AbsSeekBar)this.map;
		// The thumb may overhang each end by half its width; a 48px thumb gives an offset of 24.
		absSeekBar.setThumbOffset(thumbWidth/2);
	}

	/* Left out of the build with the emoji glyph check above.
	public DownloadHelper(DownloadManagerHolder holder, ImageMapper config, TextMetricsProvider metrics)
	{
		this.holder = config;
		this.map = holder;
		this.cache = metrics;
	}
	*/

	public DownloadHelper(Context context, EventBus progressEventBus)
	{
		this.cache = new ArrayMap();
		new Handler();

		this.holder = context;
		this.map = progressEventBus;

		// Observe download service updates
		DownloadReceiver receiver = new DownloadReceiver(this);
		IntentFilter filter = new IntentFilter("PuffinDownloadServiceUpdate");
		Constants.registerReceiver(context, receiver, filter);
	}
}
