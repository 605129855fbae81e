/*
 * Lets the user walk the external storage tree and pick files, returning their paths with
 * RESULT_OK as the string list "data". The click listener in onCreate, show and onBackPressed
 * share three things: the folder shown, its visible entries and the set of picked paths. The
 * picked set outlives folder changes, so files from several folders can be sent together. show
 * must run after list is bound, because it replaces the adapter. Back climbs to the parent folder
 * until the storage root, and from there leaves the screen.
 */
package com.branoro.filepicker.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import com.branoro.ConnectApplication
import com.branoro.connect.R
import com.drarezo.base.BaseActivity
import java.io.File

/**
 * Picks local files for upload or sending: folders open on tap, files are checked; the send
 * button (its text from "key_send_button_text") returns the paths as the string list "data".
 * With "isSingle" a tapped file is returned at once.
 */
class FilePickerActivity : BaseActivity<ConnectApplication>() {
    private var folder: File = Environment.getExternalStorageDirectory()
    private var entries: List<File> = emptyList()
    /**
     * LinkedHashSet ignores duplicates and keeps pick order, so the returned list comes in the
     * order the files were checked.
     */
    private val selected = LinkedHashSet<String>()
    private lateinit var list: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.p_file_picker)
        setToolbarTitle(R.string.p_file_picker_title)
        list = findViewById(R.id.file_list)
        val send = findViewById<Button>(R.id.file_send)
        intent.getStringExtra("key_send_button_text")?.let { send.text = it }
        send.setOnClickListener { finishWith(ArrayList(selected)) }
        list.setOnItemClickListener { _, _, position, _ ->
            val file = entries[position]
            when {
                file.isDirectory -> show(file)
                intent.getBooleanExtra("isSingle", false) -> finishWith(arrayListOf(file.path))
                // remove returns false when the path was not picked, so one tap toggles: a picked
                // file is dropped and an unpicked one is added.
                !selected.remove(file.path) -> selected.add(file.path)
            }
            // Keeps the row's check in step with the set; a folder's path is never added, so its
            // row stays unchecked.
            list.setItemChecked(position, file.path in selected)
        }
        show(folder)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val parent = folder.parentFile
        if (folder != Environment.getExternalStorageDirectory() && parent != null) show(parent) else super.onBackPressed()
    }

    private fun show(dir: File) {
        folder = dir
        // Folders come first (false sorts before true), then entries by lowercased name: "docs",
        // "A.txt", "b.txt". An unreadable folder gives null from listFiles and so an empty list.
        entries = dir.listFiles()?.filter { !it.isHidden }?.sortedWith(compareBy({ !it.isDirectory }, { it.name.lowercase() }))
            ?: emptyList()
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice,
            entries.map { if (it.isDirectory) it.name + "/" else it.name })
        // Revisiting a folder shows its earlier picks checked again.
        entries.forEachIndexed { i, f -> list.setItemChecked(i, f.path in selected) }
    }

    private fun finishWith(paths: ArrayList<String>) {
        // Sending with nothing picked returns an empty list.
        setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("data", paths))
        finish()
    }
}
