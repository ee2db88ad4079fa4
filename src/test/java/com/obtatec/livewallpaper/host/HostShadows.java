/*
 * Replaces a few framework classes for Robolectric with shadows whose answers come from static
 * fields. Host sets these fields, and the resetters clear them before each test. The wallpaper
 * shadow turns the stored component into WallpaperInfo, and the engine shadow reports one preview
 * flag. The geocoder shadow returns the stored address or fails, and the download shadow answers
 * queries from its recorded requests.
 */
package com.obtatec.livewallpaper.host;

import android.app.DownloadManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.service.wallpaper.WallpaperService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The host's part where Robolectric at SDK 35 falls short of the phone this app targets (SDK 19).
 * Registered in robolectric.properties for the tests and the start alike.
 */
public final class HostShadows {
    private HostShadows() {
    }

    /**
     * The wallpaper picker's choice. Robolectric's own shadow refers to a class that SDK 35 lacks.
     */
    @Implements(WallpaperManager.class)
    public static class ActiveWallpaper {
        /**
         * Null means no wallpaper is active.
         */
        static ComponentName active;

        @Resetter
        public static void reset() {
            active = null;
        }

        @Implementation
        protected WallpaperInfo getWallpaperInfo() throws Exception {
            if (active == null) {
                return null;
            }
            Context context = RuntimeEnvironment.getApplication();
            // The info is built from the service's manifest entry with its meta-data, which
            // WallpaperInfo reads. Its parsing errors propagate, which is why the method declares
            // throws Exception.
            ResolveInfo service = context.getPackageManager().resolveService(
                    new Intent(WallpaperService.SERVICE_INTERFACE).setComponent(active), PackageManager.GET_META_DATA);
            return new WallpaperInfo(context, service);
        }
    }

    /** The picker's preview: Robolectric never attaches an engine, so it can't tell otherwise. */
    @Implements(WallpaperService.Engine.class)
    public static class PreviewEngine {
        /**
         * Shared by every engine, so all engines report the same preview state.
         */
        static boolean preview;

        @Resetter
        public static void reset() {
            preview = false;
        }

        @Implementation
        protected boolean isPreview() {
            return preview;
        }
    }

    /** The phone's geocoder answers the address of the current fix; null answers a failure. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static Address address;

        @Resetter
        public static void reset() {
            address = null;
        }

        /**
         * Always true, so code that checks for a geocoder goes on to call it.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Latitude, longitude and maxResults are ignored, and the one stored address is returned.
         * With none stored, an IOException reports a failing service.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            if (address == null) {
                throw new IOException("no geocoder service");
            }
            return Collections.singletonList(address);
        }
    }

    /** The phone's download provider also answers the file's name and type. */
    @Implements(DownloadManager.class)
    public static class Downloads extends ShadowDownloadManager {
        @Override
        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            // Each row holds the id, status, local file path and media type, all read from the
            // recorded request. Ids without a request are skipped, so an unknown id gives an empty
            // cursor.
            MatrixCursor cursor = new MatrixCursor(new String[] {DownloadManager.COLUMN_ID,
                    DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_LOCAL_FILENAME, DownloadManager.COLUMN_MEDIA_TYPE});
            for (long id : ((ShadowQuery) Shadow.extract(query)).getIds()) {
                DownloadManager.Request request = getRequest(id);
                if (request != null) {
                    ShadowRequest download = Shadow.extract(request);
                    cursor.addRow(new Object[] {id, download.getStatus(), download.getDestination().getPath(),
                            download.getMimeType()});
                }
            }
            return cursor;
        }
    }
}
