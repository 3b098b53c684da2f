/*
 * A ten-step rating bar that inflates a layout of ten star views and nine connector views, colours
 * the tapped prefix of stars and broadcasts the chosen step. The constructor inflates and wires
 * everything through initview first, then applies the XML attributes: a preset count for
 * shownumber, clickability for settruesalse, and a height that also sizes the views. Taps on
 * either list go to clicknumber, which stores the 0-based index in the score field that getscore
 * reads. The broadcast action depends on which of four bands the tapped index falls in.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import brisanix.think.com.aunt.R;
import brisanix.think.com.aunt.utils.Sp;

import java.util.ArrayList;
import java.util.List;

public class bookmostcolorpingfen extends RelativeLayout {
    /**
     * The ten stars, indexed 0 to 9 once they are placed in listimage.
     */
    ImageView image0;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    ImageView image6;
    ImageView image7;
    ImageView image8;
    ImageView image9;

    /**
     * The nine connectors, indexed 0 to 8 once they are placed in listimage_item.
     */
    ImageView image01;
    ImageView image11;
    ImageView image21;
    ImageView image31;
    ImageView image41;
    ImageView image51;
    ImageView image61;
    ImageView image71;
    ImageView image81;

    /**
     * List order is the rating order, so a list index is a rating step; connector i-1 is shown and
     * hidden together with star i.
     */
    List<ImageView>listimage;
    List<ImageView>listimage_item;
    /**
     * One colour per star index, grouped 3/2/3/2, which matches the four broadcast bands in
     * clicknumber (0-2, 3-4, 5-7, 8-9).
     */
    int[] list_color=new int[]{R.color.color_origin33, R.color.color_origin33,
            R.color.color_origin33,R.color.color_origin34,
            R.color.color_origin34,R.color.color_origin35,
            R.color.color_origin35,R.color.color_origin35,
            R.color.color_origin36,R.color.color_origin36,};

    /**
     * Holds the 0-based index of the last tap, and only clicknumber writes it; shownumber does not
     * change it.
     */
    int score=0;//评分

    public bookmostcolorpingfen(Context context) {
        this(context,null);
    }

    public bookmostcolorpingfen(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public bookmostcolorpingfen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        // Must run before the attribute loop, because every case below uses listimage and
        // listimage_item.
        initview(context);
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.bookmostcolorpingfen);
        int indexcount=typedArray.getIndexCount();
        for(int i=0;i<indexcount;i++){
            int position=typedArray.getIndex(i);
            // The cases are indexes into R.styleable.bookmostcolorpingfen: 3 is read as an integer
            // preset count, 0 as a clickable flag and 2 as a dimension.
            switch (position){
                case 3:
                    int number=typedArray.getInteger(position,0);
                    shownumber(number);
                    break;

                case 0:
                    boolean truefalse=typedArray.getBoolean(position,false);
                    settruesalse(truefalse);
                    break;

                case 2:
                    heightdiv=typedArray.getDimension(position,1.0F);
                    //设置高度
                    for(int iter=0;iter<listimage.size();iter++){
                        // Stars are half as wide as they are tall and connectors a third; for
                        // example, 60px gives stars 30px wide and connectors 20px wide.
                        listimage.get(iter).getLayoutParams().height=(int)heightdiv;
                        listimage.get(iter).getLayoutParams().width=((int)heightdiv)/2;
                    }
                    for(int iter=0;iter<listimage_item.size();iter++){
                        listimage_item.get(iter).getLayoutParams().height=(int)heightdiv;
                        listimage_item.get(iter).getLayoutParams().width=((int)heightdiv)/3;
                    }
                    break;
            }
        }
        typedArray.recycle();
    }

    /**
     * initview's setOnClickListener calls make the views clickable, so a false here only holds if
     * it is applied afterwards, as the constructor does.
     */
    public void settruesalse(boolean test){
        for(int i=0;i<listimage.size();i++){
            listimage.get(i).setClickable(test);
        }
        for(int i=0;i<listimage_item.size();i++){
            listimage_item.get(i).setClickable(test);
        }
    }

    /**
     * Set only from attribute index 2, in the constructor.
     */
    float heightdiv;
    /**
     * 初始化界面
     * @param context
     */
    private void initview(Context context) {
        // Inflates straight into this RelativeLayout, so findViewById below searches the inflated
        // children.
        inflate(context,R.layout.layout_mostcolor_pingfen,this);
        image0=(ImageView) findViewById(R.id.id_image0);
        image1=(ImageView)findViewById(R.id.id_image1);

        image2=(ImageView)findViewById(R.id.id_image2);

        image3=(ImageView)findViewById(R.id.id_image3);
        image4=(ImageView)findViewById(R.id.id_image4);
        image5=(ImageView)findViewById(R.id.id_image5);
        image6=(ImageView)findViewById(R.id.id_image6);
        image7=(ImageView)findViewById(R.id.id_image7);
        image8=(ImageView)findViewById(R.id.id_image8);
        image9=(ImageView)findViewById(R.id.id_image9);

        image01=(ImageView) findViewById(R.id.id_image01);
        image11=(ImageView) findViewById(R.id.id_image11);
        image21=(ImageView) findViewById(R.id.id_image21);
        image31=(ImageView) findViewById(R.id.id_image31);

        image41=(ImageView) findViewById(R.id.id_image41);
        image51=(ImageView) findViewById(R.id.id_image51);

        image61=(ImageView) findViewById(R.id.id_image61);
        image71=(ImageView) findViewById(R.id.id_image71);
        image81=(ImageView) findViewById(R.id.id_image81);

        listimage=new ArrayList<ImageView>();
        listimage_item=new ArrayList<>();

        listimage.add(image0);
        listimage.add(image1);
        listimage.add(image2);
        listimage.add(image3);
        listimage.add(image4);

        listimage.add(image5);
        listimage.add(image6);
        listimage.add(image7);
        listimage.add(image8);
        listimage.add(image9);


        listimage_item.add(image01);
        listimage_item.add(image11);

        listimage_item.add(image21);
        listimage_item.add(image31);

        listimage_item.add(image41);
        listimage_item.add(image51);

        listimage_item.add(image61);

        listimage_item.add(image71);
        listimage_item.add(image81);

        /************
         *
         *
         *
         * 设置点击评分
         */

        for(int i=0;i<=listimage.size()-1;i++){
            // A fresh final copy for each iteration, so every listener reports its own index.
            final int position=i;
            listimage.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("点击了"+position);
                    // A connector tap passes its own list index (0 to 8), so it behaves like a tap
                    // on the star with that same index.
                    clicknumber(position,context);
                }
            });
        }
        for(int i=0;i<=listimage_item.size()-1;i++){
            final int position=i;
            listimage_item.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("点击了"+position);
                    clicknumber(position,context);
                }
            });
        }

    }

    /***
     * 显示控件
     * @param m
     */
    public  void shownumber(float m){
        //四舍五入   2.5→3  2.4→2
        int score=Math.round(m);
        // Uses the local rounded score, which shadows the field. For m=3.6 it rounds to 4: stars 0
        // to 3 and connectors 0 to 2 become visible, and the rest are GONE.
        for(int i=0;i<=listimage.size()-1;i++){
                if(i<score){
                    listimage.get(i).setVisibility(VISIBLE);
                    try{
                        // At i=0, get(-1) throws, and the catch lets the loop go on to the
                        // remaining stars.
                        listimage_item.get(i-1).setVisibility(VISIBLE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    listimage.get(i).setVisibility(GONE);
                    try{
                        listimage_item.get(i-1).setVisibility(GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
        }
    }

    /**
     * 返回评分
     * @return
     */
    public int getscore(){
        // Turns the 0-based index into a rating from 1 to 10; before any tap this returns 1.
        return score+1;
    }

    /**
     * 点击数字
     * @param position
     */
    public void clicknumber(int position,Context context){
        // Prints the previous value, since the field is overwritten on the next line.
        System.out.println("score"+score);
        score=position;
        for(int i=0;i<=listimage.size()-1;i++){
            // For position 6, stars 0 to 6 take list_color[0..6] and stars 7 to 9 get the gray
            // drawable.
            if(i<=position){
                listimage.get(i).setBackground(context.getResources().getDrawable(list_color[i]));
            }else {
                listimage.get(i).setBackground(context.getResources().getDrawable(R.drawable.back_0cir_gray));
            }
        }

        // Every band sends the 0-based score as the "score" extra through the context given by the
        // caller. For example, a tap on index 6 falls in the 5-7 band, so getColor_pingfen3()
        // supplies the action.
        switch (position){
            case 9:
            case 8:
                Intent live_color_pingfen4=new Intent(Sp.INSTANCE.getColor_pingfen4());
                live_color_pingfen4.putExtra("score",score);
                context.sendBroadcast(live_color_pingfen4);
                break;

            case 7:
            case 6:
            case 5:
                Intent live_color_pingfen3=new Intent(Sp.INSTANCE.getColor_pingfen3());
                live_color_pingfen3.putExtra("score",score);
                context.sendBroadcast(live_color_pingfen3);
                break;


            case 4:
            case 3:
                Intent live_color_pingfen2=new Intent(Sp.INSTANCE.getColor_pingfen2());
                live_color_pingfen2.putExtra("score",score);
                context.sendBroadcast(live_color_pingfen2);
                break;

            case 2:
            case 1:
            case 0:
                Intent live_color_pingfen1=new Intent(Sp.INSTANCE.getColor_pingfen1());
                live_color_pingfen1.putExtra("score",score);
                context.sendBroadcast(live_color_pingfen1);
                break;

        }
    }

}
