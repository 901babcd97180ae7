/*
 * Handles the end of a file download made through HttpGroup. The file the response reports as
 * saved is copied byte by byte into the presenter's downloadDir, the source is deleted, and a
 * toast shows where the file now is. The presenter supplies the target directory, the context for
 * the string lookup and isShow(), which gates both toasts. Of the listener callbacks, only onEnd
 * and onError act.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.text.TextUtils;

import com.weltetia.global.bundles.ordercenter.feature.R;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import order.navigation.JumpUtils;

/**
 * Holds the presenter rather than copies of its fields, so downloadDir and isShow() are read when
 * a callback runs, not when the listener is built.
 */
class FileDownloadListener implements HttpGroup.OnAllAndPauseListener {
                  final NewOrderDetailPresenter2 presenter;

                  FileDownloadListener(NewOrderDetailPresenter2 presenter) {
                                this.presenter = presenter;
                            }

                  @Override 
                  public void onEnd(HttpResponse httpResponse) {
                                // The saved file's bare name becomes the target name, so a
                                // download saved as a.pdf in any folder is copied to
                                // downloadDir/a.pdf.
                                File saveFile = httpResponse.getSaveFile();
                                String name = saveFile.getName();
                                // The target path is composed before the checks below, and it is
                                // the path the toast shows whenever no copy is attempted.
                                String targetPath = this.presenter.downloadDir + File.separator + name;
                                // The copy runs only when a download directory is set and the
                                // saved file still exists on disk.
                                if (!TextUtils.isEmpty(this.presenter.downloadDir) && saveFile.exists()) {
                                                String sourcePath = saveFile.getAbsoluteFile().toString();
                                                // move the downloaded file into the download directory
                                                if (!sourcePath.equals(targetPath)) {
                                                                  // Both streams start as null, so the finally block
                                                                  // can tell which ones were opened and close only
                                                                  // those, even when opening the output fails after
                                                                  // the input opened.
                                                                  FileInputStream fileInputStream = null;
                                                                  FileOutputStream fileOutputStream = null;
                                                                  try {
                                                                                    File file = new File(sourcePath);
                                                                                    if (file.exists()) {
                                                                                                      fileInputStream = new FileInputStream(sourcePath);
                                                                                                      fileOutputStream = new FileOutputStream(targetPath);
                                                                                                      // Copies in chunks of at most the buffer length;
                                                                                                      // read returns how many bytes it actually got, and
                                                                                                      // only that many are written, so the last partial
                                                                                                      // chunk is not padded.
                                                                                                      byte[] buffer = new byte[1444];
                                                                                                      while (true) {
                                                                                                                        int read = fileInputStream.read(buffer);
                                                                                                                        // A return of -1 marks the end of the stream and is
                                                                                                                        // the loop's only exit other than an exception.
                                                                                                                        if (read == -1) {
                                                                                                                                          break;
                                                                                                                                      }
                                                                                                                        fileOutputStream.write(buffer, 0, read);
                                                                                                                    }
                                                                                                      // The source is deleted only after the whole loop
                                                                                                      // finished without throwing; a failed delete is
                                                                                                      // silent and leaves the file at both paths.
                                                                                                      if (file.delete()) {
                                                                                                                        Log.d("copy file", "delete old file success.");
                                                                                                                    }
                                                                                                  }
                                                                                } catch (Exception e) {
                                                                                    // Copy failures are printed; the toast below then
                                                                                    // shows the original path, where the file remains.
                                                                                    e.printStackTrace();
                                                                                    targetPath = sourcePath;
                                                                                } finally {
                                                                                    // Each stream closes in its own try, so a failure
                                                                                    // while closing the input still lets the output be
                                                                                    // closed.
                                                                                    if (fileInputStream != null) {
                                                                                                      try {
                                                                                                                        fileInputStream.close();
                                                                                                                    }
                                                                                                      catch (IOException e2) {
                                                                                                                        e2.printStackTrace();
                                                                                                                    }
                                                                                                  }
                                                                                    if (fileOutputStream != null) {
                                                                                                      try {
                                                                                                                        fileOutputStream.close();
                                                                                                                    }
                                                                                                      catch (IOException e3) {
                                                                                                                        e3.printStackTrace();
                                                                                                                    }
                                                                                                  }
                                                                                }
                                                              }
                                            }
                                // The message is R.string.dd resolved through JumpUtils with the
                                // final path appended directly after it, with no separator between
                                // them, and it is shown only while isShow() is true.
                                if (this.presenter.isShow()) {
                                                ToastUtils.shortToast(this.presenter.context, JumpUtils.getStringRes(this.presenter.context, R.string.dd) + targetPath);
                                            }
                            }

                  @Override 
                  public void onError(HttpError httpError) {
                                // An error shows the fixed R.string.dk message, again only while
                                // isShow() is true.
                                if (this.presenter.isShow()) {
                                                ToastUtils.shortToast(R.string.dk);
                                            }
                            }

                  /**
                   * Pause, progress and start are required by the listener interface and are left
                   * empty, so no progress is shown.
                   */
                  @Override 
                  public void onPause() {
                            }

                  @Override 
                  public void onProgress(int max, int progress) {
                            }

                  @Override 
                  public void onStart() {
                            }
              }
