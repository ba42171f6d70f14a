/*
 * Walks a directory tree breadth-first and hands every file whose name ends in ".mp3" to a
 * MediaScannerWrapper, collecting the paths. Start and finish callbacks are posted to the main
 * looper, so the caller's ScanCallback runs on the UI thread. The walk itself runs synchronously
 * on whichever thread calls scanDirectory.
 */
package com.alvirel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dj.util.ScanCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MusicScanner {
	
	Context context;
	MediaScannerWrapper scanner;
	
	public MusicScanner(Context context,MediaScannerWrapper scanner){
		this.context = context;
		this.scanner = scanner;
		
	}
	
	public final void scanDirectory(String directoryPath, final ScanCallback callback) {
		
		File file = new File(directoryPath);
		// musics collects the paths found. music is the queue of directories still to list, seeded
		// with the root.
		List<String> musics = new ArrayList<String>();
		List<File> music = new ArrayList<File>();
		
		music.add(file);
		long BEGIN = System.currentTimeMillis();
		
		System.out.println("开始");
		(new Handler(Looper.getMainLooper())).post(new ScanStartNotifier (this,callback));
		
		// breadth-first walk: directories are queued, .mp3 files are handed to the media scanner
		while (!music.isEmpty())
		{
			// Each pass takes the head of the queue and removes it at the end, while
			// subdirectories are appended to the tail. The outer while repeats until the queue is
			// empty.
			for(int i = 0; i < music.size(); i++)
			{
				File rootfile = music.get(0);
				
				// listFiles returns null for a path that is not a readable directory, and the
				// check below skips it.
				File[] files = rootfile.listFiles(new ExtensionFileFilter(".mp3"));
				
				if(files != null)
				{
					for (int j = 0; j < files.length; j++)
					{
						if (files[j].isDirectory()) 
						{
							music.add(files[j]);
						}
						else
						{
							musics.add(files[j].getAbsolutePath());
					    	scanner.scanFile(files[j].getAbsolutePath(), "external", "");
						}
					}
				}
				
				music.remove(0);
			}
		}
	    
	    for(int x = 0; x < musics.size(); x++)
	    {
	    	System.out.println(musics.get(x));
	    }
	    
	    
	    
	    long END = System.currentTimeMillis();
	    System.out.println("结束" + (END-BEGIN));
		(new Handler(Looper.getMainLooper())).post(new ScanEndNotifier (this,callback));
        
	}
	
}
