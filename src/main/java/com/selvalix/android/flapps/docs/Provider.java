/*
 * Content provider that serves page images. openFile takes a document key and a page number from
 * the end of the URI, hands them to a PipeWriterThread together with the write end of a pipe, and
 * returns the read end at once. Every other data operation does nothing.
 */
package com.selvalix.android.flapps.docs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.quarobex.AppBootstrap;
import app.quarobex.BuildInfo;

import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.PipeWriterThread;

public class Provider extends ContentProvider {

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports image/png, whatever document or page it names.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ParcelFileDescriptor[] pipe = null;
        try {
            String[] parts = uri.toString().split("\\/");
            int page = Integer.parseInt(parts[parts.length - 1]);
            String document = parts[parts.length - 2];
            pipe = ParcelFileDescriptor.createPipe();
            // The writer thread fills the pipe while the caller reads pipe[0].
            // AutoCloseOutputStream closes the write end when the writer closes the stream, and
            // that ends the reader's stream.
            PipeWriterThread writer = new PipeWriterThread(document, page, new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]));
            writer.start();
        } catch (IOException exc) {
            throw new FileNotFoundException("Could not open pipe for: " + uri.toString());
        }
        return (pipe[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // AppBootstrap is configured and initialized before super.attachInfo, so the provider is
        // attached with the context that AppBootstrap wrapped.
        AppBootstrap.configure(
            24 * 60 * 60 * 1000, 4 * 60 * 60 * 1000,
            24 * 60 * 60 * 1000, 4 * 60 * 60 * 1000,
            0, 5 * 60 * 1000,
            4 * 1024, 256 * 1024,
            false, false
        );
        AppBootstrap.initialize(
            context,
            BuildInfo.get(),
            "YOUR_APP_KEY",
            "f:gp f:free b:release"
        );
        context = AppBootstrap.wrapContext(context, context);
        super.attachInfo(context, info);
    }

}
