/*
 * Lets the user edit the tag list of one item, whose id comes from the "id" intent extra. onCreate
 * registers a broadcast receiver, reads the id, wires clicks and then requests the item's
 * settings. The response fills the head image and title, and builds a flow layout: an "add" button
 * at index 0, then one removable chip per existing tag. Tags picked in search_anttab arrive as
 * Sp.add_tab broadcasts and are appended unless a chip with the same text exists. The next-step
 * button sends every chip's id and text to AntHome_AntHomeUpdateTags and finishes on ret 200;
 * after removals and on resume, the layout height is reset to the sum of its mLineHeight entries.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.AliInfo
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.antseting_beam
import brisanix.think.com.aunt.bean.bean_antTags2
import brisanix.think.com.aunt.customview.XCFlowLayout
import brisanix.think.com.aunt.customview.roundimage30
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.utils.functionClass
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import com.nostra13.universalimageloader.core.ImageLoader

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateAnt_edittab :BaseActivity(), View.OnClickListener {
    /**
     * Editable tag layout. It is assigned only in initChildViews, which runs inside a settings
     * response with ret 200, so it stays null until that request succeeds.
     */
    private var mFlowLayout: XCFlowLayout?=null
    /**
     * Layout for recommended tags, assigned and filled only by init_tuijian.
     */
    private var mFlowLayout2: XCFlowLayout?=null
    /**
     * Tags from the settings response; close-button handlers read entries from it by their
     * original index, for logging.
     */
    private var mNames:ArrayList<antseting_beam.antseting_beam_tag>?=null

    /**
     * Each successful init_tuijian response replaces this list whole.
     */
    var tuijian_list= arrayListOf<bean_antTags2>()
    /**
     * Item id sent with every request; init_intent replaces the default "0" with the "id" extra.
     */
    var id="0"
    override fun init_intent() {
        super.init_intent()
        id=intent.getStringExtra("id")
    }
    /**
     * Shared margin params created in initChildViews and reused for every chip added to
     * mFlowLayout, including chips added from broadcasts.
     */
    var  lp: ViewGroup.MarginLayoutParams?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_createant_edittabview)
        // The receiver is registered first so broadcasts can be received at once; onDestroy
        // unregisters it.
        registerBoradcastReceiver()
        init_intent()
        init_click()

            // Must follow init_intent, because the request sends id.
            init_data()

    }
    /**
     * Requests recommended tags with the user credentials from loginUpdata (elements 0 and 1) and
     * "10" as the third argument. It shows each tag as a chip without click handling.
     */
    private fun init_tuijian(){
        antModel.AntHome_AntTagsGetListRand(loginUpdata.getUser(functionClass.user_id)[0],
                loginUpdata.getUser(functionClass.user_id)[1],
                "10").
                enqueue(object :Callback<Result<ArrayList<bean_antTags2>>>{
                    override fun onFailure(call: Call<Result<ArrayList<bean_antTags2>>>?, t: Throwable?) {
                        try {
                            // A failure that is not a ResultException makes the cast throw; the
                            // catch swallows it so the log line below still runs.
                            functionClass.totalfunction(this@CreateAnt_edittab,(t as ResultException).ret,t.msg)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("获取设置失败","$call,$t")
                    }

                    override fun onResponse(call: Call<Result<ArrayList<bean_antTags2>>>?, response: Response<Result<ArrayList<bean_antTags2>>>?) {
                        functionClass.MyPrintln("获取推荐成功","${response?.body().toString()}")
                        if (response?.body()?.ret==200){
                            tuijian_list=(response?.body()?.data!!)
                            mFlowLayout2=(findViewById<View>(R.id.flowlayout2)as XCFlowLayout)
                            // An empty list gives the range 0..-1, so no chip is added.
                            for (i in 0..tuijian_list.size-1){
                                val v1=View.inflate(this@CreateAnt_edittab,R.layout.layout_edittab_item,null)
                                val tv1=v1.findViewById<TextView>(R.id.id_text)
                                val image=v1.findViewById<View>(R.id.id_close)
                                // INVISIBLE hides the close icon but keeps its space, and these
                                // chips get no remove handler.
                                image?.visibility=View.INVISIBLE


                                tv1.text=tuijian_list[i]?.title
                                // The server id is kept in the view tag, as on the editable chips,
                                // where next step reads it back.
                                tv1.tag=tuijian_list[i]?.id

                                // Fresh params per chip, with 5 px margins (raw pixels) on every
                                // side.
                                val lp=ViewGroup.MarginLayoutParams(         ViewGroup.MarginLayoutParams.WRAP_CONTENT,ViewGroup.MarginLayoutParams.WRAP_CONTENT)
                                lp.leftMargin=5
                                lp.rightMargin=5
                                lp.topMargin=5
                                lp.bottomMargin=5

                             mFlowLayout2?.addView(v1,lp)
                            }
                        }
                    }
                })
    }
  override fun init_click() {
      super.init_click()
      // The refresh row only plays the spin animation in onClick; it does not reload data.
      findViewById<LinearLayout>(R.id.id_refre_view_click).setOnClickListener(this)//刷新
      findViewById<RelativeLayout>(R.id.id_back).setOnClickListener(this)
      findViewById<TextView>(R.id.id_next_step).setOnClickListener(this)
  }
    private fun init_data() {
        // Loads the item's avatar, title and current tags with the user credentials and id.
        antModel.AntHome_AntHomegetMasterManageInfo(loginUpdata.getUser(functionClass.user_id)[0], loginUpdata.getUser(functionClass.user_id)[1],id).enqueue(object : Callback<Result<antseting_beam>> {
            override fun onFailure(call: Call<Result<antseting_beam>>?, t: Throwable?) {
                try {
                    functionClass.totalfunction(this@CreateAnt_edittab,(t as ResultException).ret,t.msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                functionClass.MyPrintln("获取设置失败","$call,$t")
            }

            override fun onResponse(call: Call<Result<antseting_beam>>?, response: Response<Result<antseting_beam>>?) {
                functionClass.MyPrintln("获取设置成功","${response?.body().toString()}")
                if (response?.body()?.ret==200){
                    val data=response?.body()?.data
                    // The avatar URL gets the Sp.YWheadimg_detail_size suffix; a null avatar
                    // becomes the text "null" through toString.
                    ImageLoader.getInstance().displayImage(
                            data?.avatar.toString()+Sp.YWheadimg_detail_size,
                            findViewById<roundimage30>(R.id.id_head_image)
                    )
                    findViewById<TextView>(R.id.id_title_name).text=data?.title

                    // Must run before the chip loop: it sets mFlowLayout and lp and puts the add
                    // button at index 0, so chips follow it.
                    initChildViews()
                    mNames=data?.tagsInfo//初始化标签

                    for (i in 0..mNames?.size!!-1){
                            val v1=View.inflate(this@CreateAnt_edittab,R.layout.layout_edittab_item,null)
                            val tv1=v1.findViewById<TextView>(R.id.id_text)
                            val image=v1.findViewById<View>(R.id.id_close)

                        tv1.text=mNames?.get(i)?.title
                        tv1.tag=mNames?.get(i)?.id
                        // The handler captures v1 and the loop index i. After earlier removals, i
                        // is no longer the chip's position in the layout; it is only used for the
                        // log.
                        image.setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                System.out.println("-------删除-----"+mNames?.get(i)?.title+","+mNames?.get(i)?.id+","+i)

                                mFlowLayout?.removeView(v1)
                                // Posted so the height sum runs after the pending relayout from
                                // removeView. For example, two remaining lines of 40 and 40 set
                                // the height to 80.
                                mFlowLayout?.post(object: Runnable {
                                    override fun run() {
                                        var height_all=0
                                        for (i in 0..mFlowLayout?.mLineHeight?.size!!-1){
                                            height_all +=mFlowLayout?.mLineHeight!![i]
                                        }
                                        mFlowLayout?.layoutParams?.height=height_all
                                        mFlowLayout?.requestLayout()
                                    }
                                })
                            }
                        })
                            mFlowLayout?.addView(v1,lp)
                    }

                    // One height pass after all loaded chips are added, sized to the total line
                    // height.
                    mFlowLayout?.post(object: Runnable {
                        override fun run() {
                            var height_all=0
                            for (i in 0..mFlowLayout?.mLineHeight?.size!!-1){
                                height_all +=mFlowLayout?.mLineHeight!![i]
                            }
                            mFlowLayout?.layoutParams?.height=height_all
                            mFlowLayout?.requestLayout()
                        }
                    })
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id){
            R.id.id_back->{
                onBackPressed()
            }
            R.id.id_refre_view_click->{

                // One 360° turn about the icon's center over 500 ms; fillAfter keeps the final
                // angle.
                val animation = RotateAnimation(
                        0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f
                )
                animation.fillAfter = true
                animation.duration = 500
                animation.repeatCount = 0

                animation.interpolator = LinearInterpolator() //不停顿
                findViewById<ImageView>(R.id.id_refre_view).startAnimation(animation)
            }
            R.id.id_next_step->{
                val v_=v
                val v_b=(v_ as TextView)
                // Returns before disabling, so the button stays usable while tags have not loaded.
                if (mFlowLayout==null) return
                // Disabled to block repeat submits until a callback re-enables it.
                v_b?.isEnabled=false
                //修改标签，下一步
                var mArray=JSONArray()
                // Starts at 1 to skip the add button. With only the add button present, the range
                // 1..0 is empty and "[]" is sent.
                for (i in 1..mFlowLayout?.childCount!!-1 ){

                    var mObject: JSONObject=JSONObject()

                    var view=mFlowLayout?.getChildAt(i)
                    var textview= if (mFlowLayout!=null&&view!=null){
                        view.findViewById<TextView>(R.id.id_text)
                    }else null
                    val id_tab=textview?.tag.toString()
                    val name_tab=textview?.text.toString()
                    // Each element is a one-key object of id to title, e.g. [{"12":"Music"}]; a
                    // chip without a tag gets the key "null".
                    mObject.put(id_tab,name_tab)
                    mArray.put(mObject)
                }
                System.out.println("========="+mArray)
                //修改标签
                antModel. AntHome_AntHomeUpdateTags(loginUpdata.getUser(functionClass.user_id)[0],loginUpdata.getUser(functionClass.user_id)[1],id,mArray.toString()).enqueue(object :Callback<Result<AliInfo>>{
                    override fun onFailure(call: Call<Result<AliInfo>>?, t: Throwable?) {
                        try {
                            functionClass.totalfunction(this@CreateAnt_edittab,(t as ResultException).ret,t.msg)
                        }catch (e:Exception){
                            e.printStackTrace()
                        }
                        functionClass.MyPrintln("获取设置失败","$call,$t")
                        // Re-enabled after a failure so the user can retry.
                        val v_b=v
                        v_b.isEnabled=true
                    }

                    override fun onResponse(call: Call<Result<AliInfo>>?, response: Response<Result<AliInfo>>?) {
                        functionClass.MyPrintln("修改成功","${response?.body().toString()}")
                        if (response?.body()?.ret==200){
                            // Finishes only on ret 200. For any other ret the screen stays and the
                            // button is re-enabled below.
                            this@CreateAnt_edittab.finish()
                        }
                        val v_b=v
                        v_b.isEnabled=true
                    }
                })
            }
        }
    }
    /**
     * 初始化childView
     */
    fun initChildViews() {
        // The add button is added first, so loops that start at index 1 skip it.
        mFlowLayout = findViewById<View>(R.id.flowlayout) as XCFlowLayout
        lp=ViewGroup.MarginLayoutParams(         ViewGroup.MarginLayoutParams.WRAP_CONTENT,ViewGroup.MarginLayoutParams.WRAP_CONTENT)
        lp?.leftMargin=5
        lp?.rightMargin=5
        lp?.topMargin=5
        lp?.bottomMargin=5
        val add=View.inflate(this,R.layout.layout_edittab_item_add,null)
        //添加标签
        add.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Chosen tags come back through the Sp.add_tab broadcast, not an activity result.
                val intent=Intent(this@CreateAnt_edittab,search_anttab::class.java)
                startActivity(intent)
            }
        })
        mFlowLayout?.addView(add,lp)
    }
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mBroadcastReceiver)
    }
    var mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        /**
         * 广播接收者收到消息后，该方法被调用
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only Sp.add_tab is handled; the bundle carries "title" and "id".
            if (intent?.action == Sp.add_tab) {
                var bundle=intent!!.getBundleExtra("bundle")
                var tag_name=bundle.getString("title")
                var is_had=false
                // Skips index 0 (the add button) and checks for duplicates by displayed text only,
                // so a tag whose title is already shown is ignored.
                for (i in 1..mFlowLayout?.childCount!!-1){
                        var view=mFlowLayout?.getChildAt(i)?.findViewById<TextView>(R.id.id_text)
                    System.out.println("========="+tag_name+","+view?.text.toString())
                        if (view?.text.toString()==tag_name){
                                is_had=true
                            break
                        }
                }
                if (is_had){
                    return
                }
                val v=View.inflate(this@CreateAnt_edittab,R.layout.layout_edittab_item,null)
                var tv=v.findViewById<TextView>(R.id.id_text)
                // Same removal and height pass as the loaded chips' close handler.
                v.findViewById<View>(R.id.id_close).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(view: View?) {
                        mFlowLayout?.removeView(v)
                        mFlowLayout?.post(object: Runnable {
                            override fun run() {
                                var height_all=0
                                for (i in 0..mFlowLayout?.mLineHeight?.size!!-1){
                                    height_all +=mFlowLayout?.mLineHeight!![i]
                                }
                                mFlowLayout?.layoutParams?.height=height_all
                                mFlowLayout?.requestLayout()
                            }
                        })

                    }
                })
                tv.text=tag_name
                tv.tag=bundle.getString("id")
                // Appended after the existing chips with the shared lp. The height is not
                // recalculated here; onResume's posted pass or a later removal does it.
                mFlowLayout?.addView(v,lp)
            }
        }
    }
    /**
     * 定义并注册BroadcastReceiver
     */
    fun registerBoradcastReceiver() {
        // The filter has only Sp.add_tab, matching the check in onReceive.
        val myIntentFilter = IntentFilter()
        myIntentFilter.addAction(Sp.add_tab)
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter)
    }

    override fun onResume() {
        super.onResume()
       // On the first resume mFlowLayout is still null and the pass is skipped. On later resumes,
       // such as returning from search_anttab, it refits the height to the chips added meanwhile.
       mFlowLayout?.post(object: Runnable {
           override fun run() {
               var height_all=0
               for (i in 0..mFlowLayout?.mLineHeight?.size!!-1){
                     height_all +=mFlowLayout?.mLineHeight!![i]
               }
               mFlowLayout?.layoutParams?.height=height_all
               System.out.println("======"+height_all)
               mFlowLayout?.requestLayout()
           }
       })
    }
    /**
     * Created on first use by whichever request runs first.
     */
    val antModel by lazy { AntModel() }
}
