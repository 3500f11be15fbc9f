// Stand-in for the olive tools library (com.olive.tools.FileUtility): file and folder helpers.
package com.olive.tools;

import java.io.File;

public class FileUtility
{
	public static boolean makeDirs(String path)
	{
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	// Deletes everything inside path; the folder itself too when alsoDeleteFolderItself is true.
	public static void delDir(String path, boolean alsoDeleteFolderItself)
	{
		File dir = new File(path);
		File[] children = dir.listFiles();
		if(children != null)
		{
			for(File child : children)
			{
				if(child.isDirectory())
				{
					delDir(child.getAbsolutePath(), true);
				} else
				{
					child.delete();
				}
			}
		}
		if(alsoDeleteFolderItself)
		{
			dir.delete();
		}
	}

	public static boolean deleteFile(String path)
	{
		if(path == null)
		{
			return false;
		}
		File file = new File(path);
		return file.isFile() && file.delete();
	}
}
