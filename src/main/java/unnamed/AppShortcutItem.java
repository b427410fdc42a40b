/*
 * Describes an app entry chosen by a type byte. Types 0 to 7 each have their own window, request
 * code, icons, id and title, and any other value falls to the file-upload entry. Every override
 * switches on the same type, so adding a type means adding a matching case to each switch.
 * createItem builds a fresh window object on each call, and getPermissions returns a new list for
 * some types while deferring to AppInfo for the rest.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.selvalix.android.flapps.R;

import java.util.LinkedList;
import java.util.List;

public final class AppShortcutItem extends AppInfo {
   /**
    * Fixed at construction and read by every override below. Values outside 0 to 7 take each
    * switch's default branch.
    */
   public final byte type;

   public AppShortcutItem(Context context, byte type) {
      super(context);
      this.type = type;
   }

   @Override
   public boolean isHidden() {
      // Only type 3 and types outside 0 to 7 defer to AppInfo.isHidden. Types 0 to 2 and 4 to 7
      // are never hidden.
      switch(this.type) {
      case 0:
         return false;
      case 1:
         return false;
      case 2:
         return false;
      case 3:
      default:
         return super.isHidden();
      case 4:
         return false;
      case 5:
         return false;
      case 6:
         return false;
      case 7:
         return false;
      }
   }

   @Override
   public final AppWindow createItem() {
      // Four types reuse GameBrowserApp with byte arguments 7 to 10. The others build a model and
      // set its view, control and helper fields to null or starting values before returning it.
      switch(this.type) {
      case 0:
         GameBrowserApp reversi = new GameBrowserApp((byte) 7);
         return reversi;
      case 1:
         PasswordModel password = new PasswordModel();
         password.passwordView = null;
         password.lengthView = null;
         password.lengthBar = null;
         password.upperCaseBox = null;
         password.lowerCaseBox = null;
         password.digitsBox = null;
         password.symbolsBox = null;
         password.generateButton = null;
         password.copyButton = null;
         password.preferences = null;
         return password;
      case 2:
         BookmarkPickerPage picker = new BookmarkPickerPage();
         picker.destroyed = false;
         picker.listView = null;
         picker.filterInput = null;
         return picker;
      case 3:
         GameModel pickerSet = new GameModel();
         pickerSet.rootView = null;
         pickerSet.listPanel = null;
         pickerSet.itemsView = null;
         pickerSet.resultView = null;
         pickerSet.nameInput = null;
         pickerSet.itemInput = null;
         pickerSet.addButton = null;
         pickerSet.editPanel = null;
         pickerSet.pickButton = null;
         pickerSet.clearButton = null;
         pickerSet.selected = null;
         pickerSet.pickOne = null;
         pickerSet.adapter = null;
         pickerSet.random = null;
         pickerSet.editing = false;
         return pickerSet;
      case 4:
         // The timer starts at phase 0, round 1 and paused, with no last tick and no remaining
         // time.
         PomodoroModel pomodoro = new PomodoroModel();
         pomodoro.phase = 0;
         pomodoro.round = 1;
         pomodoro.paused = true;
         pomodoro.timer = null;
         pomodoro.lastTickMillis = 0L;
         pomodoro.remainingMillis = 0L;
         pomodoro.textView = null;
         pomodoro.roundView = null;
         pomodoro.phaseView = null;
         pomodoro.startButton = null;
         pomodoro.pauseButton = null;
         pomodoro.resetButton = null;
         pomodoro.handler = null;
         return pomodoro;
      case 5:
         GameBrowserApp blockiro = new GameBrowserApp((byte) 8);
         return blockiro;
      case 6:
         GameBrowserApp brickBreaker = new GameBrowserApp((byte) 9);
         return brickBreaker;
      case 7:
         GameBrowserApp bouncingBalls = new GameBrowserApp((byte) 10);
         return bouncingBalls;
      // Any type other than 0 to 7, such as 8, yields a FileUploadModel.
      default:
         return new FileUploadModel();
      }
   }

   @Override
   public final int getRequestCode() {
      // Each type has its own code. Type 6 maps to 89 and type 7 to 90, and the fallback uses
      // 1001.
      switch(this.type) {
      case 0:
         return 82;
      case 1:
         return 83;
      case 2:
         return 84;
      case 3:
         return 85;
      case 4:
         return 86;
      case 5:
         return 87;
      case 6:
         return 89;
      case 7:
         return 90;
      default:
         return 1001;
      }
   }

   @Override
   public final int getIconRes() {
      // Types 2 and 3 share one icon and one dark icon, but their ids and titles differ.
      switch(this.type) {
      case 0:
         return R.drawable.ico_reversi;
      case 1:
         return R.drawable.ico_password;
      case 2:
         return R.drawable.ico_pickone;
      case 3:
         return R.drawable.ico_pickone;
      case 4:
         return R.drawable.ico_pomodoro;
      case 5:
         return R.drawable.ico_blockiro;
      case 6:
         return R.drawable.ico_brickbreaker;
      case 7:
         return R.drawable.ico_bouncingballs;
      default:
         return R.drawable.ico_filemgr;
      }
   }

   @Override
   public final String getAppId() {
      // Ids are distinct across all nine branches, so the two pick entries can be told apart by id
      // even though their icons match.
      switch(this.type) {
      case 0:
         return "game-reversi";
      case 1:
         return "password";
      case 2:
         return "pickone";
      case 3:
         return "pickone-set";
      case 4:
         return "pomodoro";
      case 5:
         return "game-blockiro";
      case 6:
         return "game-brickbreaker";
      case 7:
         return "game-bouncingballs";
      default:
         return "upload_file";
      }
   }

   @Override
   public final String getTitle() {
      // Titles are read from string resources through the context passed to the constructor, so
      // they follow the current locale.
      switch(this.type) {
      case 0:
         return this.context.getString(R.string.app_game_reversi);
      case 1:
         return this.context.getString(R.string.app_password);
      case 2:
         return this.context.getString(R.string.app_dice_pick);
      case 3:
         return this.context.getString(R.string.app_pickone_set);
      case 4:
         return this.context.getString(R.string.app_countdown_pomodoro);
      case 5:
         return this.context.getString(R.string.app_game_blockiro);
      case 6:
         return this.context.getString(R.string.app_game_brickbreaker);
      case 7:
         return this.context.getString(R.string.app_game_bouncingballs);
      default:
         return this.context.getString(R.string.dialog_upload_file);
      }
   }

   @Override
   public List getPermissions() {
      List extras;
      // Types 2 and 3 get a new empty list. Type 8 gets a new LinkedList copied from
      // Permissions.getPermissions(), so changes to the returned list leave that source alone. All
      // other types use AppInfo's list.
      switch(this.type) {
      case 2:
         extras = new LinkedList();
         break;
      case 3:
         if (Build.VERSION.SDK_INT >= 30) {
            extras = new LinkedList();
         } else {
            extras = new LinkedList();
         }
         break;
      case 8:
         extras = new LinkedList(Permissions.getPermissions());
         break;
      default:
         extras = super.getPermissions();
      }

      return extras;
   }

   @Override
   public final int getDarkIconRes() {
      // Only types 0 to 7 have a dark icon. The fallback returns -1 rather than a resource id, so
      // a caller has to test for it before loading a drawable.
      switch(this.type) {
      case 0:
         return R.drawable.dico_reversi;
      case 1:
         return R.drawable.dico_password;
      case 2:
         return R.drawable.dico_pickone;
      case 3:
         return R.drawable.dico_pickone;
      case 4:
         return R.drawable.dico_pomodoro;
      case 5:
         return R.drawable.dico_blockiro;
      case 6:
         return R.drawable.dico_brickbreaker;
      case 7:
         return R.drawable.dico_bouncingballs;
      default:
         return -1;
      }
   }
}
