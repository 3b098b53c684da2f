/*
 * Shows an XPopup attached popup with six clickable views. Each click broadcasts an Intent whose
 * action is Sp.INSTANCE.getClick_search_smallblack(), carrying an int extra
 * "Click_search_smallblack" that names the option, and then dismisses the popup. Receivers tell
 * the options apart only by that int.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import brisanix.think.com.aunt.R;
import brisanix.think.com.aunt.utils.Sp;

import com.lxj.xpopup.core.AttachPopupView;

public class search_check_dialog extends AttachPopupView {
  public search_check_dialog(Context context) {
    super(context);
  }
  /**
   * Assigned in onCreate; the layout must contain all six ids, since each gets a listener with no
   * null check.
   */
  View id_click_bookcase,id_click_user,id_click_dongtai,id_click_ant,id_click_book,id_click_kecheng;
  @Override
  protected int getImplLayoutId() {
    return R.layout.layout_search_check_dialog;
  }

  @Override
  protected Drawable getPopupBackground() {
    // A color resource, so the popup background is a plain color.
    return  getResources().getDrawable(R.color.white2);
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    id_click_bookcase = findViewById(R.id.id_click_bookcase);
    id_click_user =  findViewById(R.id.id_click_user);
    id_click_dongtai =  findViewById(R.id.id_click_dongtai);
    id_click_ant = findViewById(R.id.id_click_ant);
    id_click_book = findViewById(R.id.id_click_book);
    id_click_kecheng  =  findViewById(R.id.id_click_kecheng);

    // The codes do not follow field order: dongtai 1, ant 2, book 3, kecheng 4, user 5, bookcase
    // 6. Changing one changes what receivers see.
    id_click_dongtai.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent id_click_dongtai = new Intent(Sp.INSTANCE.getClick_search_smallblack());
        id_click_dongtai.putExtra("Click_search_smallblack", 1);
        getContext().sendBroadcast(id_click_dongtai);
        // Dismissed after the broadcast, so the popup closes on each choice.
        dismiss();
      }
    });

    id_click_ant.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent id_click_ant = new Intent(Sp.INSTANCE.getClick_search_smallblack());
        id_click_ant.putExtra("Click_search_smallblack", 2);
        getContext().sendBroadcast(id_click_ant);
        dismiss();
      }
    });

    id_click_book.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent id_click_book = new Intent(Sp.INSTANCE.getClick_search_smallblack());
        id_click_book.putExtra("Click_search_smallblack", 3);
        getContext().sendBroadcast(id_click_book);
        dismiss();
      }
    });

    id_click_kecheng.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
       Intent id_click_kecheng = new Intent(Sp.INSTANCE.getClick_search_smallblack());
       id_click_kecheng.putExtra("Click_search_smallblack", 4);
       getContext().sendBroadcast(id_click_kecheng);
       dismiss();
      }
    });
    // The user option sends code 5.
    id_click_user.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent id_click_user= new Intent(Sp.INSTANCE.getClick_search_smallblack());
        id_click_user.putExtra("Click_search_smallblack",5);
        getContext().sendBroadcast(id_click_user);
        dismiss();
      }
    });

    // The bookcase option sends code 6, the highest value.
    id_click_bookcase.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent id_click_bookcase = new Intent(Sp.INSTANCE.getClick_search_smallblack());
        id_click_bookcase.putExtra("Click_search_smallblack",6);
        getContext().sendBroadcast(id_click_bookcase);
        dismiss();
      }
    });
  }
}
