/*
 * Shows one folder at a time as SoftwareDirAdapter rows, each pairing a label with an absolute
 * path. Tapping a row passes its path to open, which lists a folder through show, starts
 * ReaderActivity with a FileModel for a printable file, or shows a toast. The root folder from the
 * arguments is the top level: below it show adds a ".." row pointing to the parent.
 */
package com.evvotec.yunprint.widget.filebrowser;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotec.yunprint.R;
import com.evvotec.yunprint.model.FileModel;
import com.evvotec.yunprint.model.SoftwareDirModel;
import com.evvotec.yunprint.ui.home.software.SoftwareDirAdapter;
import com.evvotec.yunprint.ui.reader.ReaderActivity;
import com.evvotec.yunprint.utils.FileUtils;
import com.evvotec.yunprint.widget.Divider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the folder given as argument "FILE_PATH": a tap on a folder enters it, ".." goes back up,
 * and a printable file opens in the reader.
 */
public class FileBrowseFragment extends Fragment {
    private File root;
    private SoftwareDirAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new Divider(getActivity()));
        // Starts empty and is filled by show through setNewData, so it has to exist before the
        // first show call.
        adapter = new SoftwareDirAdapter(R.layout.item_software_dir_layout, new ArrayList<SoftwareDirModel>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The ".." row holds the parent's path, so going back up takes the same folder
                // branch of open.
                open(new File(adapter.getData().get(position).getPath()));
            }
        });
        recyclerView.setAdapter(adapter);
        // The arguments have to carry FILE_PATH; that folder is also where the ".." row stops
        // appearing.
        root = new File(getArguments().getString("FILE_PATH"));
        show(root);
        return recyclerView;
    }

    private void open(File file) {
        if (file.isDirectory()) {
            show(file);
        } else if (FileUtils.isYunPrintFile(file)) {
            Intent intent = new Intent(getActivity(), ReaderActivity.class);
            intent.putExtra("FILEMODEL", new FileModel(file));
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "不支持打印该类型的文件", Toast.LENGTH_SHORT).show();
        }
    }

    private void show(File dir) {
        List<SoftwareDirModel> rows = new ArrayList<>();
        // File.equals compares paths, so the root reached again through ".." shows without a ".."
        // row.
        if (!dir.equals(root)) {
            rows.add(new SoftwareDirModel("..", dir.getParent()));
        }
        // Null for an unreadable folder, which then shows only its ".." row.
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Folders come before files, then names in case-insensitive order, e.g.
                    // "Docs/", "a.pdf", "B.docx".
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File file : files) {
                // Hidden entries are left out, and folder labels get a trailing slash.
                if (!file.isHidden()) {
                    rows.add(new SoftwareDirModel(file.isDirectory() ? file.getName() + "/" : file.getName(),
                            file.getAbsolutePath()));
                }
            }
        }
        adapter.setNewData(rows);
    }
}
