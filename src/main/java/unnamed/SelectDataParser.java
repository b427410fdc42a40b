package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.BaseAdapter;

import com.selvalix.tools.log.FaLog;

import java.util.Vector;

public final class SelectDataParser {
	
	@JavascriptInterface
	public static BaseAdapter processSelectData(Context context, String data) {
		final String[] lines = data.split("\\:\\~\\:");
		final Vector<MenuItem3> list = new Vector<>();
		boolean group = false;
		boolean groupDisabled = false;
		boolean itemDisabled = false;
		for(String i : lines) {
			i = i.trim();
			if(i.startsWith("GS:")) { // group start
				String[] line = i.split("\\:\\|\\:");
				// A group is enabled only when its flag is "null", "false" or "undefined"; a GS
				// entry with no flag counts as disabled.
				if(line.length != 1 && (line[1].equals("null") || line[1].equals("false") || line[1].equals("undefined"))) {
					groupDisabled = false;
				} else {
					groupDisabled = true;
				}
				
				// substring(3) strips the "GS:" prefix from the label.
				MenuItem3 m1 = new MenuItem3(line[0].substring(3), 0, -1, groupDisabled);
				list.add(m1);
				group = true;
			} 
			
			if(i.startsWith("GE")) { // group end
				group = false;
				groupDisabled = false;
			} 

			if(i.startsWith("I:")) { // option
				try {
					String[] line = i.split("\\:\\|\\:");
					itemDisabled = false;
					
					// An option is disabled when its flag is missing or is anything other than
					// null, false or undefined, and it also inherits the group's disabled state.
					// For example, "I:3:|:Blue:|:null" outside a group becomes an enabled type-2
					// item "Blue" with index 3.
					if(line.length == 2 || (line.length > 2 && !line[2].equals("null") && !line[2].equals("false") && !line[2].equals("undefined"))) {
						itemDisabled = true;
					}
					itemDisabled |= groupDisabled;

					// 2 = option outside of a group, 1 = option inside a group
					int type = 2;
					if(group) {
						type = 1;
					}
					
					// substring(2) strips "I:". A non-numeric index or a missing text throws, so
					// that option is logged and skipped.
					MenuItem3 m2 = new MenuItem3(line[1], type, Integer.parseInt(line[0].substring(2)), itemDisabled);
					list.add(m2);
				} catch (Exception e) {
					FaLog.warn("Exception in browser code.", e);
				}
			}
		}

		
		MultiTypeAdapter adapter = new MultiTypeAdapter();
		adapter.host = null;
		adapter.data = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // The adapter keeps this same metrics object, which the next line fills in, so the adapter
        // sees the real values.
        adapter.host = metrics;
        windowManager.getDefaultDisplay().getMetrics(metrics);

        adapter.data = list;

	    return adapter;

	}
	

}
