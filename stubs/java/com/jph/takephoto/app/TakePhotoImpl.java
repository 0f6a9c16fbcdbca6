// Stand-in for the TakePhoto library (not served by any registry): starts Android's document picker
// (ACTION_GET_CONTENT) or camera (ACTION_IMAGE_CAPTURE into the given file, passed as a content Uri
// of the app's FileProvider, authority = package name, where its paths cover the file, else as the
// given file:// Uri) for a result, copies a picked image into the given file and reports its path. Crop and photo
// options are accepted and not applied; with compression on, an image over the size limit is
// scaled down and saved beside it as compress_<name>.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int RC_PICK_FROM_DOCUMENTS = 1005;
    private static final int RC_PICK_FROM_CAPTURE = 1006;

    private Activity activity;
    private TakeResultListener listener;
    private Uri outPutUri;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, RC_PICK_FROM_DOCUMENTS);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        Uri target = outPutUri;
        try {
            target = FileProvider.getUriForFile(activity, activity.getPackageName(), new File(outPutUri.getPath()));
        } catch (RuntimeException e) {
            // no FileProvider covers the file: the camera gets the file Uri itself
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, RC_PICK_FROM_CAPTURE);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored here, so nothing is shown during compression; the library
        // shows a progress dialog while it compresses when this flag is true.
        this.compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("compressConfig");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putSerializable("compressConfig", compressConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_FROM_DOCUMENTS && requestCode != RC_PICK_FROM_CAPTURE) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        String path = outPutUri == null ? null : outPutUri.getPath();
        try {
            if (resultCode != Activity.RESULT_OK || path == null) {
                throw new IOException("no image");
            }
            File out = new File(path);
            // The camera writes the file itself; a picked document is copied into it.
            Uri picked = data == null ? null : data.getData();
            if (picked != null && !picked.equals(outPutUri)) {
                copy(picked, out);
            }
            if (!out.isFile() || out.length() == 0) {
                throw new IOException("no image at " + path);
            }
            listener.takeSuccess(TResult.of(TImage.of(path, compress(out))));
        } catch (IOException e) {
            listener.takeFail(TResult.of(TImage.of(path, null)), e.getMessage());
        }
    }

    private void copy(Uri from, File to) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(from);
        if (in == null) {
            throw new IOException("cannot read " + from);
        }
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private String compress(File file) throws IOException {
        if (compressConfig == null || file.length() <= compressConfig.getMaxSize()) {
            return file.getPath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > compressConfig.getMaxPixel()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file.getPath();
        }
        File out = new File(file.getParentFile(), "compress_" + file.getName());
        OutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } finally {
            stream.close();
        }
        return out.getPath();
    }
}
