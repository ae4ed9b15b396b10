package dorvovia.app1111.view.resume;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Updates a character count and trims input longer than maxLength.
 */
public class MaxTextLengthWatcher implements TextWatcher {
	private int maxLength;
	private int currentStart = 0;
	private int currentEnd = 0;
	private TextView countTextView;
	
	public MaxTextLengthWatcher(int maxLength,TextView countTextView){
		this.setMaxLength(maxLength);
		this.countTextView = countTextView;
	}
	
	/**
	 * Negative lengths become 0, which clears every character.
	 */
	public final void setMaxLength(int len){
		if(len >= 0)
			this.maxLength = len;
		else
			this.maxLength = 0;
	}
	
	public int getMaxLength(){
		return this.maxLength;
	}
	
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}
	
	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		// Remembers where the last inserted text starts and ends, so trimming starts there.
		currentStart = i;
		currentEnd = i + i2;
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		countTextView.setText(String.valueOf(editable.length()));
        // Trims inserted text from its end rather than the field's tail. With max 5, pasting "XY"
        // at 2 into "abcde" gives "abXYcde"; deleting indexes 2 to 3 restores "abcde".
        while(editable.length() > maxLength) {
			int from = Math.max(currentStart, currentEnd - (editable.length() - maxLength));
			if(from < currentEnd)
				editable.delete(from,currentEnd);
			else
				editable.delete(maxLength,editable.length());
		}
	}
}
