/*
 * Creates picture files in app storage and turns them into content Uris through the app's
 * FileProvider.
 */
package com.calrano.ibliss.model

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FileRepository:KoinComponent {
    private val context: Context by inject()
    fun createPicture(pathName:String):File{
        // The external-storage path is used only if filesDir is null. mkdir creates just the last
        // folder.
        val dir= (context.filesDir?.path?:Environment.getExternalStorageDirectory().absolutePath)+"/$pathName/"
        val path=File(dir)
        if (!path.exists()){
            path.mkdir()
        }
        // createTempFile puts random characters after the millisecond prefix, so two calls in the
        // same millisecond still get different files.
        val file=File.createTempFile(System.currentTimeMillis().toString(),".png",path)
        return file
    }
    fun getUriForFile(file:File):Uri{
        // The authority must equal the one the FileProvider is declared with, and the file must
        // lie in a path that provider exposes.
        return FileProvider.getUriForFile(
            context,
            "com.calrano.ibliss.file_provider",
            file
        )
    }
}
