/*
 * One Comparator class serves many unrelated sorts, and the kind byte fixed at construction
 * selects the ordering. Several kinds swap the arguments to sort in descending order, such as
 * newest first or most plays first. The modification-time kinds share one pattern: whole seconds,
 * then name. Callers must pick the kind that matches the element type of the collection they sort.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;
import java.util.WeakHashMap;

import com.selvalix.android.flapps.apps.wf.files.FileItem;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

/**
 * Each kind casts both arguments to its own type, so mixed types throw ClassCastException. Kinds
 * above 28 compare gallery folders (BucketFolder) by date.
 */
public final class SortComparator implements Comparator
{
	public final byte kind;

	public SortComparator(byte kind)
	{
		this.kind = kind;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		switch(kind)
		{
			case 0:
			{
				// Orders by position of the type in the type order, then by name
				ContactInfo first = (ContactInfo) o1;
				ContactInfo second = (ContactInfo) o2;
				// Both indexes start at 0, so a labelRes missing from typeOrder ties with the
				// first type in the order; if a type appears twice, the later index wins because
				// the scan continues.
				int firstIndex = 0;
				int secondIndex = 0;
				int i = 0;
				while (true)
				{
					ArrayList order = ContactInfo.typeOrder;
					if (i >= order.size())
					{
						// Equal positions fall back to the title; otherwise, for example,
						// positions 2 and 5 give -3, which puts the first contact earlier.
						return firstIndex == secondIndex ? first.title.compareTo(second.title) : firstIndex - secondIndex;
					}
					int type = (Integer) order.get(i);
					if (type == first.labelRes)
					{
						firstIndex = i;
					}
					if (type == second.labelRes)
					{
						secondIndex = i;
					}
					i++;
				}
			}
			case 1:
			{
				ListItem first = (ListItem) o1;
				ListItem second = (ListItem) o2;
				int result = 0;
				// If either label is null, the labels are skipped and result stays 0.
				if (first.label != null && second.label != null)
				{
					// Case- and accent-insensitive comparison of the labels
					Normalizer.Form form = Normalizer.Form.NFD;
					// NFD splits accented letters into a base letter plus combining marks, and the
					// regex strips the marks, so "Élan" and "elan" compare as equal.
					result = Normalizer.normalize(first.label.toLowerCase(), form).replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
							.compareTo(Normalizer.normalize(second.label.toLowerCase(), form)
							.replaceAll("\\p{InCombiningDiacriticalMarks}+", ""));
				}
				// The value breaks ties only when both values are non-null; otherwise equal labels
				// return 0.
				if (result == 0 && first.value != null && second.value != null)
				{
					result = first.value.compareTo(second.value);
				}
				return result;
			}
			case 2:
			{
				// Newest first by modification time in seconds, then by name
				NoteSelection first = (NoteSelection) o1;
				NoteSelection second = (NoteSelection) o2;
				// Milliseconds become seconds and are reduced modulo Integer.MAX_VALUE so the int
				// cast cannot overflow. For example, 1700000000500 ms becomes 1700000000. Second
				// minus first puts newer files first, and files modified within the same second
				// are ordered by name.
				int firstSeconds = (int) (first.file.lastModified() / 1000L % 2147483647L);
				int secondSeconds = (int) (second.file.lastModified() / 1000L % 2147483647L);
				return firstSeconds == secondSeconds ? first.file.getName().compareTo(second.file.getName()) : secondSeconds - firstSeconds;
			}
			case 3:
				// Natural ordering; both arguments must be Comparable with each other.
				return ((Comparable) o1).compareTo(o2);
			case 4:
			{
				SystemInfoItem first = (SystemInfoItem) o1;
				SystemInfoItem second = (SystemInfoItem) o2;
				// Compares directly instead of subtracting, so ids that are far apart cannot
				// overflow the result.
				return first.id > second.id ? 1 : first.id < second.id ? -1 : 0;
			}
			case 5:
			{
				QueueItem first = (QueueItem) o1;
				QueueItem second = (QueueItem) o2;
				// Sorts by the name of the TrackEntry held in each item's second field; a value of
				// any other type there throws ClassCastException.
				return ((TrackEntry) first.second).name.compareTo(((TrackEntry) second.second).name);
			}
			case 6:
			{
				FileItem first = (FileItem) o1;
				// o2 minus o1 puts the newest first. A difference over 10,000,000 in magnitude is
				// divided by 10,000,000 so it fits an int with its sign kept; for example,
				// 25,000,000 becomes 2.
				long difference = ((FileItem) o2).lastModified() - first.lastModified();
				return (int) (Math.abs(difference) > 10000000L ? difference / 10000000L : difference);
			}
			case 7:
			{
				LinkInfo first = (LinkInfo) o1;
				LinkInfo second = (LinkInfo) o2;
				// Same newest-first ordering in seconds as kind 2, applied to each link's source
				// file.
				int firstSeconds = (int) (first.source.lastModified() / 1000L % 2147483647L);
				int secondSeconds = (int) (second.source.lastModified() / 1000L % 2147483647L);
				return firstSeconds == secondSeconds ? first.source.getName().compareTo(second.source.getName()) : secondSeconds - firstSeconds;
			}
			case 8:
			{
				ActiveApp first = (ActiveApp) o1;
				ActiveApp second = (ActiveApp) o2;
				// time is treated as milliseconds, with the same newest-first pattern and the text
				// as the tie-break.
				int firstSeconds = (int) (first.time / 1000L % 2147483647L);
				int secondSeconds = (int) (second.time / 1000L % 2147483647L);
				return firstSeconds == secondSeconds ? first.text.compareTo(second.text) : secondSeconds - firstSeconds;
			}
			case 9:
				return ComparisonsKt.compareValues(((TimedEvent) o1).timeInMillis, ((TimedEvent) o2).timeInMillis);
			case 10:
				// compareValues sorts a null name before any non-null one.
				return ComparisonsKt.compareValues(((SearchEngine) o1).getName(), ((SearchEngine) o2).getName());
			case 11:
				// The arguments are swapped so the game with the most plays comes first.
				return ComparisonsKt.compareValues(((Game) o2).getGamePlays(), ((Game) o1).getGamePlays());
			case 12:
			{
				PickerItem first = (PickerItem) o1;
				PickerItem second = (PickerItem) o2;
				int firstSeconds = (int) (first.file.lastModified() / 1000L % 2147483647L);
				int secondSeconds = (int) (second.file.lastModified() / 1000L % 2147483647L);
				// Same ordering as kinds 2 and 7, applied to each picker item's file.
				return firstSeconds == secondSeconds ? first.file.getName().compareTo(second.file.getName()) : secondSeconds - firstSeconds;
			}
			case 13:
				// Descending by the Long in the second slot of each Pair.
				return ComparisonsKt.compareValues((Long) ((Pair) o2).getSecond(), (Long) ((Pair) o1).getSecond());
			case 14:
			{
				// Compares the strings from the fifth character on, then by length
				String first = (String) o1;
				String second = (String) o2;
				// Characters at indexes 0 to 3 are ignored: "ab-x1" and "cd-x2" first differ at
				// index 4, giving -1. If either string has at most four characters, only the
				// lengths decide, and after a common run the shorter string sorts first.
				int min = Math.min(first.length(), second.length());
				int i = 4;
				while (i < min)
				{
					char firstChar = first.charAt(i);
					char secondChar = second.charAt(i);
					if (firstChar == secondChar)
					{
						i++;
						continue;
					}
					if (firstChar < secondChar)
					{
						return -1;
					}
					return 1;
				}
				int firstLength = first.length();
				int secondLength = second.length();
				if (firstLength == secondLength)
				{
					return 0;
				}
				if (firstLength < secondLength)
				{
					return -1;
				}
				return 1;
			}
			case 15:
			{
				// Orders colors by the sum of hue and saturation
				Integer firstColor = (Integer) o1;
				Integer secondColor = (Integer) o2;
				float[] firstHsv = new float[3];
				float[] secondHsv = new float[3];
				Color.colorToHSV(firstColor, firstHsv);
				Color.colorToHSV(secondColor, secondHsv);
				// Hue runs from 0 to 360 and saturation from 0 to 1, so hue dominates. Scaling by
				// 1000 before truncating makes sums that differ by less than 0.001 compare as
				// equal.
				return (int) ((firstHsv[0] + firstHsv[1] - (secondHsv[0] + secondHsv[1])) * 1000.0F);
			}
			case 16:
			{
				// Highest z first
				View first = (View) o1;
				View second = (View) o2;
				WeakHashMap viewMap = (WeakHashMap) Reflect.getStatic("androidx.core.view.ViewCompat", "sViewPropertyAnimatorMap");
				float firstZ = androidx.core.view.ViewCompat.getZ(first);
				float secondZ = androidx.core.view.ViewCompat.getZ(second);
				// Descending z: the view with the larger z sorts first.
				if (firstZ > secondZ)
				{
					return -1;
				}
				if (firstZ < secondZ)
				{
					return 1;
				}
				return 0;
			}
			case 17:
			{
				// Locale.ROOT lowercases the same way on every device, unlike kinds 18 to 20, 25
				// and 28, which use the default locale.
				Locale locale = Locale.ROOT;
				String first = ((Language) o1).getName().toLowerCase(locale);
				String second = ((Language) o2).getName().toLowerCase(locale);
				return ComparisonsKt.compareValues(first, second);
			}
			case 18:
			{
				String first = ((FileSource) o1).getName().toLowerCase(Locale.getDefault());
				String second = ((FileSource) o2).getName().toLowerCase(Locale.getDefault());
				return ComparisonsKt.compareValues(first, second);
			}
			case 19:
			{
				String first = ((FileSource) o1).getName().toLowerCase(Locale.getDefault());
				String second = ((FileSource) o2).getName().toLowerCase(Locale.getDefault());
				return ComparisonsKt.compareValues(first, second);
			}
			case 20:
			{
				String first = ((FileSource) o1).getName().toLowerCase(Locale.getDefault());
				String second = ((FileSource) o2).getName().toLowerCase(Locale.getDefault());
				return ComparisonsKt.compareValues(first, second);
			}
			case 21:
				// Case-sensitive, unlike kinds 18 to 20.
				return ComparisonsKt.compareValues(((FileSource) o1).getName(), ((FileSource) o2).getName());
			case 22:
			{
				// Icon size 32 sorts as 2048 (first), then larger sizes before smaller
				int secondType = ((Icon2) o2).getSize();
				// Comparing second against first, with 32 mapped to 2048, orders sizes 16, 32 and
				// 64 as 32, 64, 16.
				Integer secondKey = secondType == 32 ? 2048 : secondType;
				int firstType = ((Icon2) o1).getSize();
				return ComparisonsKt.compareValues(secondKey, firstType != 32 ? firstType : 2048);
			}
			case 23:
			{
				// Same ordering as kind 22.
				int secondType = ((Icon2) o2).getSize();
				Integer secondKey = secondType == 32 ? 2048 : secondType;
				int firstType = ((Icon2) o1).getSize();
				return ComparisonsKt.compareValues(secondKey, firstType != 32 ? firstType : 2048);
			}
			case 24:
			{
				Locale locale = Locale.ROOT;
				String first = ((BookmarkItem) o1).getName().toLowerCase(locale);
				String second = ((BookmarkItem) o2).getName().toLowerCase(locale);
				return ComparisonsKt.compareValues(first, second);
			}
			case 25:
			{
				String first = ((BucketItem) o1).getName().toLowerCase(Locale.getDefault());
				String second = ((BucketItem) o2).getName().toLowerCase(Locale.getDefault());
				return ComparisonsKt.compareValues(first, second);
			}
			case 26:
				return ComparisonsKt.compareValues(((BucketItem) o1).getSize(), ((BucketItem) o2).getSize());
			case 27:
				// Ascending by date, so the oldest item comes first.
				return ComparisonsKt.compareValues(((BucketItem) o1).getDate(), ((BucketItem) o2).getDate());
			case 28:
			{
				String first = ((BucketFolder) o1).getName().toLowerCase(Locale.getDefault());
				String second = ((BucketFolder) o2).getName().toLowerCase(Locale.getDefault());
				return ComparisonsKt.compareValues(first, second);
			}
			default:
				// byte is signed, so negative kinds also land here along with every kind above 28.
				return ComparisonsKt.compareValues(((BucketFolder) o1).getDate(), ((BucketFolder) o2).getDate());
		}
	}
}
