package unnamed;

import androidx.startup.StartupException;
import androidx.startup.Initializer;
import java.util.Locale;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.SystemIdInfo;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import androidx.tracing.Trace;
import android.provider.DocumentsContract;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.work.OverwritingInputMerger;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ContentUriTriggers;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.navigation.NavigationView;
import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.tools.log.FaLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;
import java.util.zip.Adler32;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class Bookmarks implements InputContentHolder, EventListener, ActionListener, AppsSource, InstanceProvider {
   public static volatile Bookmarks instance;
   public static final Object LOCK = new Object();
   public static boolean initialized = false;
   // Selects the role this instance plays; get() switches on it
   public byte kind;
   public Object data;
   public Object source;
   public Object context;
   public static Bookmarks fallbackInstance;

   public Bookmarks(androidx.emoji2.text.MetadataRepo data, Object source, androidx.emoji2.text.EmojiCompat.GlyphChecker context, Set sequences) {
      this.kind = 9;
      this.source = source;
      this.data = data;
      this.context = context;
      // Runs each listed code point sequence through the processor with its own collector
      if (!sequences.isEmpty()) {
         for (int[] codePoints : (Set<int[]>) sequences) {
            String sequence = new String(codePoints, 0, codePoints.length);
            EmojiCollector collector = new EmojiCollector(sequence);
            process(sequence, 0, sequence.length(), 1, true, collector);
         }
      }
   }

   public Bookmarks(Context context, LocationManager source) {
      this.kind = 29;
      this.data = Reflect.make("androidx.appcompat.app.TwilightManager$TwilightState");
      this.context = context;
      this.source = source;
   }

   public Bookmarks(Runnable data) {
      this.kind = 17;
      this.context = new CopyOnWriteArrayList();
      this.source = new HashMap();
      this.data = data;
   }

   public Bookmarks() {
      this.kind = 3;
   }

   public Bookmarks(Bookmarks source, Context context, Uri data) {
      this.kind = 28;
      this.kind = 28;
      this.source = source;
      this.context = context;
      this.data = data;
   }

   public Bookmarks(Object source, Object data, Object context, byte kind) {
      this.kind = kind;
      this.source = source;
      this.data = data;
      this.context = context;
   }

   public Bookmarks(Object context, Object source, Object data, byte kind, boolean unused) {
      this.kind = kind;
      this.context = context;
      this.source = source;
      this.data = data;
   }

   public Bookmarks(Context context, TypedArray source) {
      this.kind = 24;
      this.context = context;
      this.source = source;
   }

   public Bookmarks(NavigationView data) {
      this.kind = 16;
      this.source = Build.VERSION.SDK_INT >= 34 ? new NavBackCallback() : (Build.VERSION.SDK_INT >= 33 ? new NavDrawerCallback() : null);
      this.data = data;
      this.context = data;
   }

   public Bookmarks(Context context, NoteFile source) {
      this.kind = 18;
      this.source = new ArrayList();
      this.data = Pattern.compile("\\<A([^>]*)\\>([^<]*)\\<\\/A\\>");
      this.context = new Handler(Looper.getMainLooper());
      if (source != null) {
         (new ThemeDialogBuilder(context, "bookmarks", (byte)4)).runLocked(new Dispatcher((byte)28, this, source, false));
      }
   }

   public Bookmarks(RequestConfig source, RequestListener context) {
      this.kind = 2;
      this.source = source;
      this.context = context;
   }

   public Bookmarks(ActivityMain source) {
      this.kind = 5;
      this.source = source;
      this.data = new LinkedHashMap();
      AdLoadHandler handler = new AdLoadHandler(source);
      this.context = handler;
      handler.primaryHandler = new PurchaseHandler(this, (byte)0);
      handler.secondaryHandler = new PurchaseHandler(this, (byte)1);
   }

   public Bookmarks(Task source, com.google.android.datatransport.Transformer data, com.google.android.datatransport.Encoding context, EventRuntime impr) {
      this.kind = 26;
      this.source = source;
      this.data = data;
      this.context = impr;
   }

   public Bookmarks(Class source) {
      this.kind = 19;
      HashSet tags = new HashSet();
      this.data = tags;
      this.source = UUID.randomUUID();
      this.context = new WorkSpec(((UUID)this.source).toString(), source.getName());
      tags.add(source.getName());
      ((WorkSpec)this.context).inputMergerClassName = OverwritingInputMerger.class.getName();
   }

   public Bookmarks(Context context, FileLoader source, Bookmarks data) {
      this.kind = 11;
      this.context = context;
      this.source = data;
      this.data = new LinkedHashMap();
   }

   public Bookmarks(androidx.constraintlayout.core.widgets.ConstraintWidgetContainer context) {
      this.kind = 4;
      this.source = new ArrayList();
      this.data = new androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure();
      this.context = context;
   }

   public Bookmarks(WorkDatabase_Impl db) {
      this.kind = 23;
      this.source = db;
      this.data = Reflect.get(new androidx.work.impl.model.SystemIdInfoDao_Impl(db), "__insertionAdapterOfSystemIdInfo");
      this.context = Reflect.get(new androidx.work.impl.model.SystemIdInfoDao_Impl(db), "__preparedStmtOfRemoveSystemIdInfo");
   }

   public Bookmarks(androidx.lifecycle.LifecycleOwner delegate) {
      this.kind = 22;
      this.source = new androidx.lifecycle.LifecycleRegistry(delegate);
      this.data = new Handler();
   }

   // The bookmarks tab of the all-apps window
   public Bookmarks(AllAppsView source, Context context) {
      this.kind = 1;
      this.source = source;
      this.context = context;
   }

   public Bookmarks(Context context) {
      this.kind = 0;
      this.context = context.getApplicationContext();
      this.data = new HashSet();
      this.source = new HashMap();
   }

   public void replaceRunnable(androidx.lifecycle.Lifecycle.Event event) {
      Runnable previous = (Runnable)this.context;
      if (previous != null) {
         previous.run();
      }

      Runnable next = (Runnable)Reflect.make("androidx.lifecycle.ServiceLifecycleDispatcher$DispatchRunnable", (androidx.lifecycle.LifecycleRegistry)this.source, event);
      this.context = next;
      ((Handler)this.data).postAtFrontOfQueue(next);
   }

   public static Bookmarks getInstance(Context context) {
      if (instance == null) {
         synchronized(LOCK) {
            if (instance == null) {
               instance = new Bookmarks(context);
            }
         }
      }

      return instance;
   }

   public Bookmarks[] listChildren() {
      Context ownerContext = (Context)this.context;
      ContentResolver resolver = ownerContext.getContentResolver();
      Uri docUri = DocumentsContract.buildChildDocumentsUriUsingTree((Uri)this.data, DocumentsContract.getDocumentId((Uri)this.data));
      ArrayList uris = new ArrayList();
      Cursor c = null;

      try {
         try {
            c = resolver.query(docUri, new String[]{"document_id"}, (String)null, (String[])null, (String)null);

            while(c.moveToNext()) {
               String documentId = c.getString(0);
               Uri documentUri = DocumentsContract.buildDocumentUriUsingTree((Uri)this.data, documentId);
               uris.add(documentUri);
            }
         } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
         }
      } finally {
         if (c != null) {
            try {
               StreamUtils.closeQuietly(c);
            } catch (RuntimeException e) {
               throw e;
            } catch (Exception e) {
               // a failed close is ignored
            }
         }
      }

      Uri[] result = (Uri[])uris.toArray(new Uri[uris.size()]);
      Bookmarks[] resultFiles = new Bookmarks[result.length];

      for(int i = 0; i < result.length; ++i) {
         resultFiles[i] = new Bookmarks(this, ownerContext, result[i]);
      }

      return resultFiles;
   }

   public Task build() {
      String missing;
      if ((String)this.source == null) {
         missing = " backendName";
      } else {
         missing = "";
      }

      if ((JobPriority)this.context == null) {
         missing = missing.concat(" priority");
      }

      if (missing.isEmpty()) {
         return new Task((String)this.source, (byte[])this.data, (JobPriority)this.context);
      }
      StateErrors.raise("Missing required properties:".concat(missing));
      return null;
   }

   public void setApiKey(String apiKey) {
      if (apiKey != null) {
         this.source = apiKey;
         return;
      }
      NullChecks.raise("Null backendName");
   }

   public WorkRequest createWorkRequest() {
      UUID id = (UUID)this.source;
      WorkSpec mWorkSpec = (WorkSpec)this.context;
      HashSet tags = (HashSet)this.data;
      WorkRequest result = new WorkRequest(id, mWorkSpec, tags) { };
      Constraints constraints = mWorkSpec.constraints;
      boolean external = Build.VERSION.SDK_INT >= 24 && constraints.getContentUriTriggers().size() > 0
            || constraints.requiresBatteryNotLow() || constraints.requiresCharging() || constraints.requiresDeviceIdle();

      if (((WorkSpec)this.context).expedited && external) {
         ErrorLogger.report("Expedited jobs only support network and storage constraints");
         return null;
      } else {
         this.source = UUID.randomUUID();
         WorkSpec old = (WorkSpec)this.context;
         WorkSpec newWorkSpec = new WorkSpec(old.id, old.workerClassName);
         newWorkSpec.state = WorkInfo.State.ENQUEUED;
         newWorkSpec.output = newWorkSpec.input = Data.EMPTY;
         newWorkSpec.constraints = Constraints.NONE;
         newWorkSpec.backoffPolicy = BackoffPolicy.EXPONENTIAL;
         newWorkSpec.backoffDelayDuration = 30000L;
         newWorkSpec.scheduleRequestedAt = -1L;
         newWorkSpec.outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
         newWorkSpec.id = old.id;
         newWorkSpec.workerClassName = old.workerClassName;
         newWorkSpec.state = old.state;
         newWorkSpec.inputMergerClassName = old.inputMergerClassName;
         newWorkSpec.input = new Data(old.input);
         newWorkSpec.output = new Data(old.output);
         newWorkSpec.initialDelay = old.initialDelay;
         newWorkSpec.intervalDuration = old.intervalDuration;
         newWorkSpec.flexDuration = old.flexDuration;
         Constraints oldConstraints = old.constraints;
         Constraints newConstraints = new Constraints();
         newConstraints.setRequiredNetworkType(NetworkType.NOT_REQUIRED);
         newConstraints.setTriggerContentUpdateDelay(-1L);
         newConstraints.setTriggerMaxContentDelay(-1L);
         newConstraints.setContentUriTriggers(new ContentUriTriggers());
         newConstraints.setRequiresCharging(oldConstraints.requiresCharging());
         newConstraints.setRequiresDeviceIdle(oldConstraints.requiresDeviceIdle());
         newConstraints.setRequiredNetworkType(oldConstraints.getRequiredNetworkType());
         newConstraints.setRequiresBatteryNotLow(oldConstraints.requiresBatteryNotLow());
         newConstraints.setRequiresStorageNotLow(oldConstraints.requiresStorageNotLow());
         newConstraints.setContentUriTriggers(oldConstraints.getContentUriTriggers());
         newWorkSpec.constraints = newConstraints;
         newWorkSpec.runAttemptCount = old.runAttemptCount;
         newWorkSpec.backoffPolicy = old.backoffPolicy;
         newWorkSpec.backoffDelayDuration = old.backoffDelayDuration;
         newWorkSpec.periodStartTime = old.periodStartTime;
         newWorkSpec.minimumRetentionDuration = old.minimumRetentionDuration;
         newWorkSpec.scheduleRequestedAt = old.scheduleRequestedAt;
         newWorkSpec.expedited = old.expedited;
         newWorkSpec.outOfQuotaPolicy = old.outOfQuotaPolicy;
         this.context = newWorkSpec;
         newWorkSpec.id = ((UUID)this.source).toString();
         return result;
      }
   }

   public static Bookmarks forTreeUri(Context context, Uri treeUri) {
      return new Bookmarks((Bookmarks)null, context, DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)));
   }

   public static boolean writeBookmarks(Context context, NoteFile file, String html) {
      ThemeDialogBuilder lock = new ThemeDialogBuilder(context, "bookmarks", (byte)4);
      Boolean success;

      try {
         lock.acquireFileLock();
         try {
            AppUtils.writeBytes(file, html.getBytes("UTF-8"));
            success = Boolean.TRUE;
         } catch (Exception e) {
            FaLog.warn("Cannot write bookmarks to {}.", file, e);
            success = Boolean.FALSE;
         }
      } catch (Exception e) {
         e.printStackTrace();
         success = null;
      } finally {
         lock.releaseFileLock();
      }

      return Boolean.TRUE.equals(success);
   }

   public static boolean removeSpanInRange(android.view.inputmethod.InputConnection connection, Editable text, int start, int end, boolean inCodePoints) {
      if (text != null && start >= 0 && end >= 0) {
         int selStart = Selection.getSelectionStart(text);
         int selEnd = Selection.getSelectionEnd(text);
         if (selStart != -1 && selEnd != -1 && selStart == selEnd) {
            int rangeEnd;
            if (inCodePoints) {
               // Steps back over start code points; -1 marks an unpaired surrogate
               int remaining = Math.max(start, 0);
               int length = text.length();
               backward: {
                  if (selStart >= 0 && length >= selStart && remaining >= 0) {
                     invalidBackward: while (true) {
                        boolean pendingSurrogate = false;
                        while (true) {
                           if (remaining == 0) {
                              break backward;
                           }
                           if (--selStart < 0) {
                              if (pendingSurrogate) {
                                 break invalidBackward;
                              }
                              selStart = 0;
                              break backward;
                           }
                           char ch = text.charAt(selStart);
                           if (pendingSurrogate) {
                              if (!Character.isHighSurrogate(ch)) {
                                 break invalidBackward;
                              }
                              remaining--;
                              break;
                           }
                           if (!Character.isSurrogate(ch)) {
                              remaining--;
                              continue;
                           }
                           if (Character.isHighSurrogate(ch)) {
                              break invalidBackward;
                           }
                           pendingSurrogate = true;
                        }
                     }
                  }
                  selStart = -1;
               }

               // Steps forward over end code points; -1 marks an unpaired surrogate
               int remainingAfter = Math.max(end, 0);
               rangeEnd = text.length();
               forward: {
                  if (selEnd >= 0 && rangeEnd >= selEnd && remainingAfter >= 0) {
                     invalidForward: while (true) {
                        boolean pendingSurrogate = false;
                        while (true) {
                           if (remainingAfter == 0) {
                              rangeEnd = selEnd;
                              break forward;
                           }
                           if (selEnd >= rangeEnd) {
                              if (pendingSurrogate) {
                                 break invalidForward;
                              }
                              break forward;
                           }
                           char ch = text.charAt(selEnd);
                           if (pendingSurrogate) {
                              if (!Character.isLowSurrogate(ch)) {
                                 break invalidForward;
                              }
                              remainingAfter--;
                              selEnd++;
                              break;
                           }
                           if (!Character.isSurrogate(ch)) {
                              remainingAfter--;
                              selEnd++;
                              continue;
                           }
                           if (Character.isLowSurrogate(ch)) {
                              break invalidForward;
                           }
                           selEnd++;
                           pendingSurrogate = true;
                        }
                     }
                  }
                  rangeEnd = -1;
               }
               if (selStart == -1 || rangeEnd == -1) {
                  return false;
               }
            } else {
               selStart = Math.max(selStart - start, 0);
               rangeEnd = Math.min(selEnd + end, text.length());
            }

            androidx.emoji2.text.EmojiSpan[] spans = text.getSpans(selStart, rangeEnd, androidx.emoji2.text.EmojiSpan.class);
            if (spans != null && spans.length > 0) {
               for (androidx.emoji2.text.EmojiSpan span : spans) {
                  int spanStart = text.getSpanStart(span);
                  int spanEnd = text.getSpanEnd(span);
                  selStart = Math.min(spanStart, selStart);
                  rangeEnd = Math.max(spanEnd, rangeEnd);
               }

               int deleteStart = Math.max(selStart, 0);
               int deleteEnd = Math.min(rangeEnd, text.length());
               connection.beginBatchEdit();
               text.delete(deleteStart, deleteEnd);
               connection.endBatchEdit();
               return true;
            }
         }
      }
      return false;
   }

   public static boolean deleteSpanOnKey(Editable text, KeyEvent event, boolean alternateKey) {
      if (KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
         int selStart = Selection.getSelectionStart(text);
         int selEnd = Selection.getSelectionEnd(text);
         if (selStart != -1 && selEnd != -1 && selStart == selEnd) {
            androidx.emoji2.text.EmojiSpan[] spans = text.getSpans(selStart, selEnd, androidx.emoji2.text.EmojiSpan.class);
            if (spans != null && spans.length > 0) {
               for (androidx.emoji2.text.EmojiSpan span : spans) {
                  int spanStart = text.getSpanStart(span);
                  int spanEnd = text.getSpanEnd(span);
                  if (alternateKey && spanStart == selStart || !alternateKey && spanEnd == selStart || selStart > spanStart && selStart < spanEnd) {
                     text.delete(spanStart, spanEnd);
                     return true;
                  }
               }
            }
         }
      }
      return false;
   }

   public static String escapeHtml(String str) {
      if (str == null) {
         return "";
      } else {
         str = str.replace("&", "&amp;");
         str = str.replace("<", "&lt;");
         str = str.replace(">", "&gt;");
         str = str.replace("\"", "&quot;");
         return str;
      }
   }

   public static String unescapeHtml(String str) {
      if (str == null) {
         return "";
      } else {
         str = str.replace("&quot;", "\"");
         str = str.replace("&gt;", ">");
         str = str.replace("&lt;", "<");
         str = str.replace("&amp;", "&");
         return str;
      }
   }

   public String toHtml() {
      StringBuilder html = new StringBuilder("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n");
      html.append("<!-- This is an automatically generated file.\n");
      html.append("     It will be read and overwritten.\n");
      html.append("     DO NOT EDIT! -->\n");
      html.append("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n");
      html.append("<TITLE>Bookmarks</TITLE>\n");
      html.append("<H1>Bookmarks</H1>\n");
      html.append("<DL><p>\n");
      Iterator iterator = ((ArrayList)this.source).iterator();

      while(iterator.hasNext()) {
         BookmarkEntry b = (BookmarkEntry)iterator.next();
         html.append("<DT><A HREF=\"" + escapeHtml(b.getUrl()) + "\" ADD_DATE=\"" + b.addDate + "\" " + (b.starred ? "STARRED" : "") + ">" + escapeHtml(b.title) + "</A>\n");
      }

      return html.toString();
   }

   public static Bookmarks fromAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
      return new Bookmarks(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0));
   }

   public static NoteFile getIconFile(Context context, BookmarkEntry entry) {
      return FileUtils.createFile(context, "bookmarks", StorageUtils.sha1Hex(entry.getUrl()) + ".png");
   }

   public Typeface getFont(int index, int style, ResourcesCompat.FontCallback callback) {
      int resourceId = ((TypedArray)this.source).getResourceId(index, 0);
      if (resourceId != 0) {
         TypedValue value = (TypedValue)this.data;
         if (value == null) {
            value = new TypedValue();
            this.data = value;
         }
         Context ownerContext = (Context)this.context;
         if (!ownerContext.isRestricted()) {
            return ResourcesCompat.getFont(ownerContext, resourceId, value, style, callback);
         }
      }
      return null;
   }

   public Method findMethod(Class type) {
      String name = (String)this.data;
      Class[] parameterTypes = (Class[])this.context;
      Method method;
      try {
         method = type.getMethod(name, parameterTypes);
         // only public methods are used
         if ((method.getModifiers() & 1) == 0) {
            method = null;
         }
      } catch (NoSuchMethodException e) {
         method = null;
      }

      if (method != null) {
         Class returnType = (Class)this.source;
         if (returnType != null && !returnType.isAssignableFrom(method.getReturnType())) {
            return null;
         }
      }
      return method;
   }

   public String getName() {
      return DocumentsUtils.queryForString((Context)this.context, (Uri)this.data, "_display_name");
   }

   public SystemIdInfo getSystemIdInfo(String workSpecId) {
      WorkDatabase db = (WorkDatabase_Impl)this.source;
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?", 1);
      if (workSpecId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, workSpecId);
      }

      db.assertNotSuspendingTransaction();
      Cursor cursor = db.query(query);
      SystemIdInfo entry;
      try {
         int workSpecIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "work_spec_id");
         int systemIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "system_id");
         if (cursor.moveToFirst()) {
            String id = cursor.getString(workSpecIdColumn);
            int systemId = cursor.getInt(systemIdColumn);
            entry = new SystemIdInfo(id, systemId);
         } else {
            entry = null;
         }
      } finally {
         cursor.close();
         query.release();
      }
      return entry;
   }

   public Uri getUri() {
      return (Uri)this.data;
   }

   public View createPanelView() {
      View view = ((LayoutInflater)((Context)this.source).getSystemService("layout_inflater")).inflate(R.layout.hidable_panel, null);
      TextView title = (TextView)view.findViewById(R.id.title_text);
      ViewGroup content = (LinearLayout)view.findViewById(R.id.content_view);
      title.setText((String)this.data);
      content.addView((LinearLayout)this.context, -1, -2);
      view.invalidate();
      view.requestLayout();
      view.findViewById(R.id.title).setOnClickListener(new PanelToggleListener(this, view));
      return view;
   }

   public boolean hasGlyph(CharSequence sequence, int start, int end, androidx.emoji2.text.EmojiMetadata glyph) {
      // The glyph caches the check: 1 = no glyph, 2 = has glyph
      if (glyph.getHasGlyph() == 0) {
         Object checker = this.context;
         // the glyph's sdkAdded value is read, as the checker is handed it
         glyph.getSdkAdded();

         ThreadLocal cache = (ThreadLocal) Reflect.getStatic("androidx.emoji2.text.DefaultGlyphChecker", "sStringBuilder");
         if (cache.get() == null) {
            cache.set(new StringBuilder());
         }

         StringBuilder builder = (StringBuilder)cache.get();
         builder.setLength(0);
         for (; start < end; start++) {
            builder.append(sequence.charAt(start));
         }

         Paint paint = (Paint) Reflect.get(checker, "mTextPaint");
         String text = builder.toString();
         int apiLevel = Build.VERSION.SDK_INT;
         boolean found = paint.hasGlyph(text);
         glyph.setHasGlyph(found);
      }
      return glyph.getHasGlyph() == 2;
   }

   public void insertSystemIdInfo(SystemIdInfo entry) {
      WorkDatabase db = (WorkDatabase_Impl)this.source;
      db.assertNotSuspendingTransaction();
      db.beginTransaction();
      try {
         ((androidx.room.EntityInsertionAdapter)this.data).insert(entry);
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }
   }

   public Object invoke(Object target, Object... args) {
      try {
         Method method = findMethod(target.getClass());
         if (method == null) {
            throw new AssertionError("Method " + (String)this.data + " not supported for object " + target);
         }
         try {
            return method.invoke(target, args);
         } catch (IllegalAccessException e) {
            Throwable error = new AssertionError("Unexpectedly could not call: " + method);
            error.initCause(e);
            throw error;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public void invokeOptional(Object target, Object... args) {
      try {
         try {
            Method method = findMethod(target.getClass());
            if (method == null) {
               return;
            }
            try {
               method.invoke(target, args);
            } catch (IllegalAccessException e) {
               // the call is optional
            }
            return;
         } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            if (cause instanceof RuntimeException) {
               throw (RuntimeException)cause;
            }
            Throwable error = new AssertionError("Unexpected exception");
            error.initCause(cause);
            throw error;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public boolean measure(androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measurer measurer, androidx.constraintlayout.core.widgets.ConstraintWidget widget, boolean strategy) {
      androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure result = (androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure)this.data;
      androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour[] behaviors = widget.mListDimensionBehaviors;
      int[] modes = widget.mResolvedMatchConstraintDefault;
      result.horizontalBehavior = behaviors[0];
      result.verticalBehavior = behaviors[1];
      result.horizontalDimension = widget.getWidth();
      result.verticalDimension = widget.getHeight();
      result.measuredNeedsSolverPass = false;
      result.measureStrategy = strategy ? androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure.TRY_GIVEN_DIMENSIONS : androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure.SELF_DIMENSIONS;
      boolean horizontalMatch = result.horizontalBehavior == androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
      boolean verticalMatch = result.verticalBehavior == androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
      boolean horizontalRatio = horizontalMatch && widget.mDimensionRatio > 0.0F;
      boolean verticalRatio = verticalMatch && widget.mDimensionRatio > 0.0F;
      if (horizontalRatio && modes[0] == 4) {
         result.horizontalBehavior = androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
      }
      if (verticalRatio && modes[1] == 4) {
         result.verticalBehavior = androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
      }
      measurer.measure(widget, result);
      widget.setWidth(result.measuredWidth);
      widget.setHeight(result.measuredHeight);
      widget.setHasBaseline(result.measuredHasBaseline);
      widget.setBaselineDistance(result.measuredBaseline);
      widget.setHasBaseline(result.measuredBaseline > 0);
      result.measureStrategy = androidx.constraintlayout.core.widgets.analyzer.BasicMeasure.Measure.SELF_DIMENSIONS;
      return result.measuredNeedsSolverPass;
   }

   public void addItem(UUID taskId, FmRoot operation, FileDirectory item, FileDirectory parent, FileDirectory target, FmTask group, String name) {
      ArrayList items = operation.getItems();
      ArrayList children = group.children;
      boolean folder = item.isDirectory();
      LinkedHashMap map = (LinkedHashMap)this.data;
      if (folder) {
         CopyItem folderOperation = new CopyItem(item, parent, target, name, map);
         children.add(folderOperation);
         FaLog.info("FSM: Adding item to {}", folderOperation);
         items.add(folderOperation);
         for (FileDirectory child : item.listChildren()) {
            if (!ProgressManager.isCancelled(taskId)) {
               addItem(taskId, operation, child, parent, target, folderOperation, name);
            }
         }
         return;
      }
      FileEntry fileOperation = new FileEntry(item, parent, target, name, map);
      children.add(fileOperation);
      FaLog.info("FSM: Adding item to {}", fileOperation);
      items.add(fileOperation);
   }

   // Walks the emoji trie over the text and reports every emoji sequence found to the callback
   public Object process(CharSequence text, int offset, int end, int maxEmojiCount, boolean replaceAll, SpanProcessCallback callback) {
      Object machine = Reflect.make("androidx.emoji2.text.EmojiProcessor$ProcessorSm", Reflect.get(this.data, "mRootNode"), false, null);
      int codePoint = Character.codePointAt(text, offset);
      int emojiCount = 0;
      boolean keepGoing = true;
      scan:
      while (true) {
         int emojiStart = offset;
         while (offset < end && emojiCount < maxEmojiCount && keepGoing) {
            Object next = Reflect.call(Reflect.get(machine, "mCurrentNode"), "get", codePoint);
            // 1 = reset, 2 = advance, 3 = emoji found
            int action;
            if ((int)Reflect.get(machine, "mState") != 2) {
               if (next == null) {
                  Reflect.call(machine, "reset");
                  action = 1;
               } else {
                  Reflect.set(machine, "mState", 2);
                  Reflect.set(machine, "mCurrentNode", next);
                  Reflect.set(machine, "mCurrentDepth", 1);
                  action = 2;
               }
            } else if (next != null) {
               Reflect.set(machine, "mCurrentNode", next);
               Reflect.set(machine, "mCurrentDepth", (int)Reflect.get(machine, "mCurrentDepth") + 1);
               action = 2;
            } else if (codePoint == 65038) {
               // text presentation selector
               Reflect.call(machine, "reset");
               action = 1;
            } else if (codePoint != 65039) {
               Object current = Reflect.get(machine, "mCurrentNode");
               if (Reflect.get(current, "mData") != null) {
                  if ((int)Reflect.get(machine, "mCurrentDepth") == 1) {
                     if (!(boolean)Reflect.call(machine, "shouldUseEmojiPresentationStyleForSingleCodepoint")) {
                        Reflect.call(machine, "reset");
                        action = 1;
                     } else {
                        Reflect.set(machine, "mFlushNode", Reflect.get(machine, "mCurrentNode"));
                        Reflect.call(machine, "reset");
                        action = 3;
                     }
                  } else {
                     Reflect.set(machine, "mFlushNode", current);
                     Reflect.call(machine, "reset");
                     action = 3;
                  }
               } else {
                  Reflect.call(machine, "reset");
                  action = 1;
               }
            } else {
               // emoji presentation selector
               action = 2;
            }
            Reflect.set(machine, "mLastCodepoint", codePoint);
            if (action != 1) {
               if (action != 2) {
                  if (action != 3) {
                     continue;
                  }
                  if (!replaceAll && hasGlyph(text, emojiStart, offset, (androidx.emoji2.text.EmojiMetadata)Reflect.get(Reflect.get(machine, "mFlushNode"), "mData"))) {
                     continue scan;
                  }
                  keepGoing = callback.applyStyleSpan(text, emojiStart, offset, (androidx.emoji2.text.EmojiMetadata)Reflect.get(Reflect.get(machine, "mFlushNode"), "mData"));
                  emojiCount++;
                  continue scan;
               }
               offset = Character.charCount(codePoint) + offset;
               if (offset < end) {
                  codePoint = Character.codePointAt(text, offset);
               }
               continue;
            }
            offset = Character.charCount(Character.codePointAt(text, emojiStart)) + emojiStart;
            if (offset < end) {
               codePoint = Character.codePointAt(text, offset);
            }
            continue scan;
         }
         if ((int)Reflect.get(machine, "mState") == 2 && Reflect.get(Reflect.get(machine, "mCurrentNode"), "mData") != null && ((int)Reflect.get(machine, "mCurrentDepth") > 1 || (boolean)Reflect.call(machine, "shouldUseEmojiPresentationStyleForSingleCodepoint")) && emojiCount < maxEmojiCount && keepGoing
               && (replaceAll || !hasGlyph(text, emojiStart, offset, (androidx.emoji2.text.EmojiMetadata)Reflect.get(Reflect.get(machine, "mCurrentNode"), "mData")))) {
            callback.applyStyleSpan(text, emojiStart, offset, (androidx.emoji2.text.EmojiMetadata)Reflect.get(Reflect.get(machine, "mCurrentNode"), "mData"));
         }
         return callback.getResult();
      }
   }

   public void performFileOperation(OperationType type, ArrayList items, FileDirectory target, String name) {
      Bookmarks parent = (Bookmarks)this.source;
      Context parentContext = (Context)parent.context;
      AppWindow app = (AppWindow)parent.data;
      Context ownerContext = (Context)this.context;
      ProgressManager registry = ProgressManager.INSTANCE;
      int ordinal = type.ordinal();
      boolean notFolder = true;
      String title;
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               ErrorLogger.report();
               return;
            }
            title = ownerContext.getString(R.string.app_fileman_delete);
         } else {
            title = ownerContext.getString(R.string.app_fileman_move);
         }
      } else {
         title = ownerContext.getString(R.string.app_fileman_copy);
      }
      UUID taskId = registry.start(title, true);
      try {
         OperationType delete = OperationType.DELETE;
         if (type == delete || target != null) {
            if (type != delete && items.size() > 1) {
               ArrayList types = target.matchedTypes;
               if (types.contains(PickerMode.FOLDER) || types.contains(PickerMode.UP)) {
                  notFolder = false;
               }
               if (notFolder) {
                  app.getWindow().handler.post(new DialogTask(parentContext, app, (byte)5));
                  return;
               }
            }
            FmRoot operation = new FmRoot(parent, type);
            for (FileDirectory item : (ArrayList<FileDirectory>)items) {
               if (!ProgressManager.isCancelled(taskId)) {
                  FileDirectory itemParent = item.getParentItem();
                  items.size();
                  addItem(taskId, operation, item, itemParent, target, operation, name);
               }
            }
            if (!ProgressManager.isCancelled(taskId)) {
               if (!operation.checkDuplicates()) {
                  return;
               }
               if (!operation.checkConflicts()) {
                  return;
               }
               operation.start(ownerContext, taskId);
               operation.process();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         app.getWindow().handler.post(new DialogTask(parentContext, app, (byte)6));
         ProgressManager.cancel(taskId);
      }
   }

   @Override
   public void onWindow(FloatingWindow window) {
      // Kind 12: launching a single-window app finds its open window, brings it forward, hands it
      // to the caller in data and clears the stop flag so no second window is made.
      AppInfo app = (AppInfo)this.source;
      if (window.config.app != null && window.config.app.getHeader().getAppId().equals(app.getAppId())) {
         window.show();
         ((Counter2)this.data).value = window.config.app;
         ((Counter2)this.context).set(false);
      }
   }

   public void recycle() {
      ((TypedArray)this.source).recycle();
   }

   public void addListener(String key, String group, Function3 listener) {
      ((AdLoadHandler)this.context).withBillingClient(false, new RefreshAction((byte)1));
      LinkedHashMap map = (LinkedHashMap)this.data;
      Object entries = map.get(group);
      if (entries == null) {
         entries = new ArrayList<>();
         map.put(group, entries);
      }
      List list = (List)entries;
      CollectionsKt.removeAll(list, (Function1<PurchaseAction, Boolean>)entry -> entry.getOwner().equals(key));
      list.add(new PurchaseAction(key, group, false, listener));
   }

   public void removeSystemIdInfo(String workSpecId) {
      WorkDatabase db = (WorkDatabase_Impl)this.source;
      db.assertNotSuspendingTransaction();
      androidx.room.SharedSQLiteStatement statement = (androidx.room.SharedSQLiteStatement)this.context;
      SupportSQLiteStatement bound = statement.acquire();
      if (workSpecId == null) {
         bound.bindNull(1);
      } else {
         bound.bindString(1, workSpecId);
      }
      db.beginTransaction();
      try {
         bound.executeUpdateDelete();
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
         statement.release(bound);
      }
   }

   public void schedule(Task task, int attemptNumber, boolean force) {
      SchedulerConfig config = (SchedulerConfig)this.data;
      Context ownerContext = (Context)this.context;
      ComponentName serviceName = new ComponentName(ownerContext, JobInfoSchedulerService.class);
      JobScheduler scheduler = (JobScheduler)ownerContext.getSystemService("jobscheduler");
      // The job id is a checksum of the package name and the task's backend, priority and extras
      Adler32 checksum = new Adler32();
      checksum.update(ownerContext.getPackageName().getBytes(Charset.forName("UTF-8")));
      String backendName = task.backendName;
      checksum.update(backendName.getBytes(Charset.forName("UTF-8")));
      ByteBuffer buffer = ByteBuffer.allocate(4);
      JobPriority priority = task.priority;
      checksum.update(buffer.putInt(PriorityMapping.priorityToInt(priority)).array());
      byte[] extras = task.extras;
      if (extras != null) {
         checksum.update(extras);
      }
      int jobId = (int)checksum.getValue();
      if (!force) {
         for (JobInfo info : scheduler.getAllPendingJobs()) {
            int attempt = info.getExtras().getInt("attemptNumber");
            if (info.getId() == jobId) {
               if (attempt >= attemptNumber) {
                  Logging.d("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", task);
                  return;
               }
               break;
            }
         }
      }
      Cursor cursor = ((EventStore)this.source).getDatabase()
            .rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
            new String[]{backendName, String.valueOf(PriorityMapping.priorityToInt(priority))});
      Long nextRequestMs;
      try {
         if (cursor.moveToNext()) {
            nextRequestMs = cursor.getLong(0);
         } else {
            nextRequestMs = 0L;
         }
      } finally {
         cursor.close();
      }
      long nextRequest = nextRequestMs;
      JobInfo.Builder builder = new JobInfo.Builder(jobId, serviceName);
      builder.setMinimumLatency(config.getScheduleDelay(priority, nextRequest, attemptNumber));
      Set flags = ((ConfigValue)config.configs.get(priority)).flags;
      if (flags.contains(SchedulerFlag.NETWORK_UNMETERED)) {
         builder.setRequiredNetworkType(2);
      } else {
         builder.setRequiredNetworkType(1);
      }
      if (flags.contains(SchedulerFlag.DEVICE_CHARGING)) {
         builder.setRequiresCharging(true);
      }
      if (flags.contains(SchedulerFlag.DEVICE_IDLE)) {
         builder.setRequiresDeviceIdle(true);
      }
      PersistableBundle bundle = new PersistableBundle();
      bundle.putInt("attemptNumber", attemptNumber);
      bundle.putString("backendName", backendName);
      bundle.putInt("priority", PriorityMapping.priorityToInt(priority));
      if (extras != null) {
         bundle.putString("extras", Base64.encodeToString(extras, 0));
      }
      builder.setExtras(bundle);
      Object[] args = {task, jobId, config.getScheduleDelay(priority, nextRequest, attemptNumber), nextRequestMs, attemptNumber};
      Logging.d("JobInfoScheduler", "Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d", args);
      scheduler.schedule(builder.build());
   }

   public void send(BillingEvent event) {
      Callbacks callback = new Callbacks((byte)25);
      EventRuntime runtime = (EventRuntime)this.context;
      Task task = (Task)this.source;
      com.google.android.datatransport.Transformer encoder = (com.google.android.datatransport.Transformer)this.data;
      SchedulerImpl scheduler = runtime.scheduler;
      Bookmarks builder = Task.builder();
      builder.setApiKey(task.backendName);
      builder.context = JobPriority.DEFAULT;
      builder.data = task.extras;
      Task target = builder.build();
      ThemeDialogBuilder record = new ThemeDialogBuilder();
      record.shutdownHook = new HashMap<>();
      record.fileLock = runtime.eventClock.getTime();
      record.lockName = runtime.uptimeClock.getTime();
      record.context = "PLAY_BILLING_LIBRARY";
      record.file = new EncodedEvent(encoder, event.message.toByteArray());
      record.session = null;
      EventRecord built = record.buildEvent();
      scheduler.executor.execute(new ScheduleRunnable(scheduler, target, callback, built));
   }

   public void resize(androidx.constraintlayout.core.widgets.ConstraintWidgetContainer container, int width, int height) {
      int minWidth = container.getMinWidth();
      int minHeight = container.getMinHeight();
      container.setMinWidth(0);
      container.setMinHeight(0);
      container.setWidth(width);
      container.setHeight(height);
      if (minWidth < 0) {
         container.setMinWidth(0);
      } else {
         container.setMinWidth(minWidth);
      }
      if (minHeight < 0) {
         container.setMinHeight(0);
      } else {
         container.setMinHeight(minHeight);
      }
      ((androidx.constraintlayout.core.widgets.ConstraintWidgetContainer)this.context).updateHierarchy();
   }

   // Kind 2: runs the request
   public void start() {
      RequestRunner.execute((Context)this.context, null, null, (RequestConfig)this.source, new ResponseHandler((byte)7, this));
   }

   @Override
   public AsyncTask createTask() {
      return new BackgroundTask((byte)1);
   }

   @Override
   public Uri getContentUri() {
      return (Uri)this.source;
   }

   // Keeps the listener told about this holder's content
   public void setListener(ContentListener listener) {
      this.data = listener;
   }

   @Override
   public void requestPermission() {}

   @Override
   public void onError(Exception e) {
      ((RequestSession)this.context).handler.post(new ErrorDelivery((byte)13, this, e, false));
   }

   @Override
   public Uri getLinkUri() {
      return (Uri)this.context;
   }

   @Override
   public Object get() {
      switch (this.kind) {
         case 21:
            {
               Context providedContext = (Context)((InstanceProvider)this.source).get();
               EventStore store = (EventStore)((InstanceProvider)this.data).get();
               SchedulerConfig config = (SchedulerConfig)((ConfigProvider)this.context).get();
               return new Bookmarks(providedContext, store, config, (byte)15, false);
            }
         default:
            {
               WallClock factory = new WallClock((byte)24);
               SystemClockSource clock = new SystemClockSource();
               SchedulerImpl scheduler = (SchedulerImpl)((AdLoadHandler)this.source).get();
               Object client = ((InstanceProvider)this.data).get();
               Object holder = ((InstanceProvider)this.context).get();
               return new EventRuntime(factory, clock, scheduler, client, holder);
            }
      }
   }

   @Override
   public void launch() {
      // Opens the bookmarks app for a new bookmark and closes the all-apps window
      Intent openIntent = new Intent((Context)this.context, FloatingService.class);
      openIntent.putExtra("APPID", "bookmarks");
      ServiceLauncher.startService((Context)this.context, openIntent);
      ((AllAppsView)this.source).closeWindow();
   }

   @Override
   public void bindItem(AllAppsPage item) {}

   @Override
   public Comparator getComparator() {
      return (Comparator<AppListItem>)(a, b) -> a.getTitle().toLowerCase(Locale.ROOT).compareTo(b.getTitle().toLowerCase(Locale.ROOT));
   }

   @Override
   public ClipDescription getDescription() {
      return (ClipDescription)this.data;
   }

   @Override
   public int getIcon() {
      return R.drawable.ico_bookmarks;
   }

   @Override
   public String getTitle() {
      return ((Context)this.context).getString(R.string.app_bookmarks);
   }

   @Override
   public void onResult(String body, Map headers) {
      ((RequestSession)this.context).handler.post(new ResponseDelivery((byte)9, this));
   }

   @Override
   public Object getInputContentInfo() {
      return null;
   }

   public void addBookmark(String title, String url) {
      BookmarkEntry entry = new BookmarkEntry();
      entry.title = null;
      entry.url = null;
      entry.starred = false;
      entry.addDate = 0L;
      entry.title = title;
      entry.url = url;
      entry.starred = false;
      entry.addDate = System.currentTimeMillis() / 1000L;
      ((ArrayList)this.source).add(entry);
   }

   public boolean delete() {
      try {
         return DocumentsContract.deleteDocument(((Context)this.context).getContentResolver(), (Uri)this.data);
      } catch (Exception e) {
         return false;
      }
   }

   public void discoverAndInitialize(Bundle metadata) {
      HashSet discovered = (HashSet)this.data;
      String startup = ((Context)this.context).getString(R.string.androidx_startup);
      if (metadata != null) {
         try {
            HashSet initializing = new HashSet<>();
            for (String key : metadata.keySet()) {
               if (startup.equals(metadata.getString(key, null))) {
                  Class<Initializer> initializerType = Initializer.class;
                  Class component = Class.forName(key);
                  if (initializerType.isAssignableFrom(component)) {
                     discovered.add(component);
                  }
               }
            }
            for (Class component : (HashSet<Class>)discovered) {
               doInitialize(component, initializing);
            }
         } catch (ClassNotFoundException e) {
            throw new StartupException(e);
         }
      }
   }

   public Object doInitialize(Class component, HashSet initializing) {
      HashMap results = (HashMap)this.source;
      boolean tracing = Trace.isEnabled();
      Object result;
      try {
         if (tracing) {
            Trace.beginSection(component.getSimpleName());
         }
         if (initializing.contains(component)) {
            String message = "Cannot initialize " + component.getName() + ". Cycle detected.";
            throw new IllegalStateException(message);
         }
         if (!results.containsKey(component)) {
            initializing.add(component);
            try {
               Initializer initializer = (Initializer)component.getDeclaredConstructor(null).newInstance(null);
               List dependencies = initializer.dependencies();
               if (!dependencies.isEmpty()) {
                  for (Class dependency : (List<Class>)dependencies) {
                     if (!results.containsKey(dependency)) {
                        doInitialize(dependency, initializing);
                     }
                  }
               }
               result = initializer.create((Context)this.context);
               initializing.remove(component);
               results.put(component, result);
            } catch (Throwable e) {
               throw new StartupException(e);
            }
         } else {
            result = results.get(component);
         }
      } finally {
         Trace.endSection();
      }
      return result;
   }

   public void generateIcons(Context context) {
      for (BookmarkEntry entry : (ArrayList<BookmarkEntry>)this.source) {
         NoteFile file = getIconFile(context, entry);
         if (!file.exists()) {
            String url = entry.getUrl();
            DispatchAdapter callback = new DispatchAdapter((byte)28, this);
            FaLog.info("Generating {}", file.getName());
            new Thread(new ShortcutIconRenderer(true, context, url, file, false, callback)).start();
         }
      }
   }

   public boolean exists() {
      Context ownerContext = (Context)this.context;
      Uri uri = (Uri)this.data;
      ContentResolver resolver = ownerContext.getContentResolver();
      Cursor cursor = null;
      try {
         cursor = resolver.query(uri, new String[]{"document_id"}, null, null, null);
         return cursor.getCount() > 0;
      } catch (Exception e) {
         Log.w("DocumentFile", "Failed query: " + e);
         return false;
      } finally {
         StreamUtils.closeQuietly(cursor);
      }
   }

   // Takes the update of the window this holder follows
   public void onItemUpdated(DownloadUpdate update) {
      if (update.entry.item.getHeader().getAppId().equals(((HeaderItem)this.source).getId())) {
         update.consume();
         ((UpdateState)this.data).current = update.entry.item;
         ((UpdateState)this.context).notifyChanged(false);
      }
   }

   public Bookmarks findFile(String name) {
      for (Bookmarks file : listChildren()) {
         if (name.equals(file.getName())) {
            return file;
         }
      }
      return null;
   }

   public ColorStateList getColorStateList(int index) {
      TypedArray array = (TypedArray)this.source;
      if (array.hasValue(index)) {
         int resourceId = array.getResourceId(index, 0);
         if (resourceId != 0) {
            ColorStateList list = AppCompatResources.getColorStateList((Context)this.context, resourceId);
            if (list != null) {
               return list;
            }
         }
      }
      return array.getColorStateList(index);
   }

   public Drawable getDrawable(int index) {
      TypedArray array = (TypedArray)this.source;
      if (array.hasValue(index)) {
         int resourceId = array.getResourceId(index, 0);
         if (resourceId != 0) {
            return AppCompatResources.getDrawable((Context)this.context, resourceId);
         }
      }
      return array.getDrawable(index);
   }

   public Drawable getDrawableIfKnown(int index) {
      if (((TypedArray)this.source).hasValue(index)) {
         int resourceId = ((TypedArray)this.source).getResourceId(index, 0);
         if (resourceId != 0) {
            AppCompatDrawableManager manager = AppCompatDrawableManager.get();
            Context ownerContext = (Context)this.context;
            Drawable drawable;
            synchronized (manager) {
               drawable = manager.getDrawable(ownerContext, resourceId);
            }
            return drawable;
         }
      }
      return null;
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
