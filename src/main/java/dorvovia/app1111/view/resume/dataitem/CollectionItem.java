/*
 * Row view for one attached file. It picks an icon from the file name's extension and shows the
 * attachment's display name. It exposes both the delete button and the underlying
 * FileAttachmentData, so a click handler can tell which attachment the row represents.
 */
package dorvovia.app1111.view.resume.dataitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorderel.api.data.JobData.FileAttachmentData;

import dorvovia.app1111.R;
import dorvovia.app1111.Utils.Utils;

public class CollectionItem extends RelativeLayout {

    private FileAttachmentData fileAttachmentData;

    private ImageView filePic;
    private TextView fileName;
    private ImageView fileDelete;

    public CollectionItem(Context context, FileAttachmentData data) {
        super(context);
        fileAttachmentData = data;
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.item_collections, this);
        filePic = view.findViewById(R.id.item_filepic);
        fileName = view.findViewById(R.id.item_filename);
        fileDelete = view.findViewById(R.id.item_delete);
        initData();
    }

    private void initData() {
        Utils.getUtils(getContext());
        Utils.getFileExtension(fileAttachmentData.getFileName(), false);
        Utils.getUtils(getContext());

        // The extension is compared case-insensitively, so "Pdf" and "PDF" both match. Each
        // if/else branch tests one group of extensions.
        String ext = Utils.getFileExtension(fileAttachmentData.getFileName(), false);
        // Image-type extensions (PNG, JPG, GIF, GMP, SWF) share a single icon. The
        // non-short-circuit | evaluates every comparison, which gives the same result because
        // equalsIgnoreCase has no side effects.
        if (ext.equalsIgnoreCase("PNG") | ext.equalsIgnoreCase("JPG") | ext.equalsIgnoreCase("GIF")
                | ext.equalsIgnoreCase("GMP") | ext.equalsIgnoreCase("SWF")) {
            filePic.setImageDrawable(getResources().getDrawable(R.drawable.icon_16_file_jpg_png));
        } else if (ext.equalsIgnoreCase("DOC") | ext.equalsIgnoreCase("DOCX")) {
            filePic.setImageDrawable(getResources().getDrawable(R.drawable.icon_16_file_word));
        } else if (ext.equalsIgnoreCase("XLS") | ext.equalsIgnoreCase("XLSX")) {
            filePic.setImageDrawable(getResources().getDrawable(R.drawable.icon_16_file_excel));
        } else if (ext.equalsIgnoreCase("PPT") | ext.equalsIgnoreCase("PPTX")
                | ext.equalsIgnoreCase("PPSX") | ext.equalsIgnoreCase("SLDX")) {
            filePic.setImageDrawable(getResources().getDrawable(R.drawable.icon_16_file_powerpoint));
        } else if (ext.equalsIgnoreCase("PDF")) {
            filePic.setImageDrawable(getResources().getDrawable(R.drawable.icon_16_file_pdf));
        } else {
            // Any extension not listed above, an empty one included, falls back to the generic
            // file icon.
            filePic.setImageDrawable(getResources().getDrawable(R.drawable.icon_16_file_other));
        }

        // The visible label is the attach name, while getFileName only decides the icon, so the
        // two may differ.
        fileName.setText(fileAttachmentData.getAttachName());
    }

    public ImageView getDeleteButton() {
        return fileDelete;
    }

    /**
     * Returns the same object passed to the constructor, so a delete handler can look up which
     * attachment to remove.
     */
    public FileAttachmentData getFileData() {
        return fileAttachmentData;
    }

}
