/*
 * Thread that writes DownloadManager's waiting list to the undone file and its finished list to
 * the finish file, reading both lists when it runs.
 */
package com.download;

import com.frame.download.ObjectStore;

final class SaveListsThread extends Thread
{
  final DownloadManager manager;

  SaveListsThread(DownloadManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void run()
  {
    ObjectStore.writeObject(this.manager.waitingList, DownloadPaths.undoneDownloadPath(this.manager.activity));
    ObjectStore.writeObject(this.manager.finishedList, DownloadPaths.finishDownloadPath(this.manager.activity));
  }
}
