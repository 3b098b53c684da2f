/*
 * Shows the management settings screen for one group, identified by the "id" extra, and opens its
 * sub-screens. onCreate wires the eight click targets and then reads the id. onResume calls
 * init_data on every return to the screen, so the counts and flags shown are fetched again after a
 * sub-screen closes. A successful response fills the category label and the blacklist, banned and
 * admin counts. It also stores identify and category, which later clicks pass on to the points and
 * type-list screens.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.setpack

import android.content.Intent
import android.os.Bundle
import android.view.View

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.antseting_beam
import brisanix.think.com.aunt.db.donefun.loginUpdata
import brisanix.think.com.aunt.model.AntModel
import brisanix.think.com.aunt.utils.functionClass.MyPrintln
import brisanix.think.com.aunt.utils.functionClass.totalfunction
import brisanix.think.com.aunt.utils.functionClass.user_id
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.CreateAnt_edittab
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.ant_other_activity
import brisanix.think.com.aunt.view.originalpack.BaseActivity

import kotlinx.android.synthetic.main.layout_ant_setest_free.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Ant_setest_free :BaseActivity(),View.OnClickListener {
    /**
     * Every branch except id_back starts another activity that carries the current id. The extras
     * are read when the click happens, so they reflect the most recent fetch.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_back->{
                onBackPressed()
            }
            R.id.id_click_jifen->{
                var intent =Intent(this, memberjifen_management::class.java)
                intent.putExtra("id",id)
                // identify keeps its default "1" until the first successful fetch replaces it.
                intent.putExtra("type","0")
                intent.putExtra("identify",identify)
                startActivity(intent)
            }
            R.id.id_click_tab->{
                var intent=Intent(this,CreateAnt_edittab::class.java)
                intent.putExtra("id",id)
                startActivity(intent)
            }
            R.id.id_click_other->{
                var intent= Intent(this, ant_other_activity::class.java)
                intent.putExtra("id",id)
                startActivity(intent)
            }
            R.id.id_click_anthome_type->{
                val intent= Intent(this, Ant_type_list::class.java)
                // category is empty until init_data succeeds, so an early tap sends "".
                intent.putExtra("category",category)
                intent.putExtra("id",id)
                startActivity(intent)
            }
            R.id.id_click_banned->{
                val intent= Intent(this, banned_management::class.java)
                intent.putExtra("id",id)
                startActivity(intent)
            }
            R.id.id_click_admin->{
                val intent= Intent(this, Administrator_management::class.java)
                intent.putExtra("id",id)
                startActivity(intent)
            }
            R.id.id_click_blank->{
                val intent= Intent(this, black_management::class.java)
                intent.putExtra("id",id)
                startActivity(intent)
            }
        }
    }

    /**
     * Created lazily on the first init_data call, which happens in onResume.
     */
    val antModel by lazy { AntModel() }
    var status=true//代表允许游客发帖
    var category:String=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_ant_setest_free)
        init_click()
        init_view()
        // The id is read after the listeners are set, but before onResume triggers the first
        // fetch, so init_data always sees it.
        init_intent()
    }
    var id="0"
    override fun init_intent() {
        super.init_intent()
        try{
            // If the extra is missing, the platform-typed null fails Kotlin's non-null check on
            // assignment. The exception is caught and id keeps "0".
            id=intent.getStringExtra("id")
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    var identify="1"
    /**
     * Refetching here instead of in onCreate keeps the counts current after a management
     * sub-screen changes them.
     */
    override fun onResume() {
        super.onResume()
        init_data()
    }
    private fun init_data() {
        // Entries 0 and 1 of the stored user record for user_id are passed as the first two
        // request arguments, followed by the group id.
        antModel.AntHome_AntHomegetMasterManageInfo(loginUpdata.getUser(user_id)[0],loginUpdata.getUser(user_id)[1],
            id).enqueue(object : Callback<Result<antseting_beam>> {
            override fun onFailure(call: Call<Result<antseting_beam>>?, t: Throwable?) {
                try {
                    // Only a ResultException carries ret and msg. Any other Throwable fails the
                    // cast, and that ClassCastException is caught and printed, so the failure is
                    // just logged.
                    totalfunction(this@Ant_setest_free,(t as ResultException).ret,t.msg)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                MyPrintln("获取设置失败","$call,$t")
            }

            override fun onResponse(call: Call<Result<antseting_beam>>?, response: Response<Result<antseting_beam>>?) {
                MyPrintln("获取设置成功","${response?.body().toString()}")
                // Only ret 200 changes the screen. Other codes, or a null body, leave the previous
                // values in place.
                when (response?.body()?.ret){
                    200->{
                        val antseting_beam=response?.body()?.data
                        // The string template turns a null field into the text "null", so a
                        // missing identify stores "null", not "1".
                        identify= "${antseting_beam?.identify}"
                        // Exactly "1" sets status false. Any other value, including null, sets it
                        // true.
                        if(antseting_beam?.guest_comment=="1"){
                            status=false
                        }else{
                            status=true
                        }
                        id_type_text.text=antseting_beam?.category_show
                        category= "${antseting_beam?.category}"
                        val blacklistNumber=antseting_beam?.blacklistNumber
                        id_number_black.text=blacklistNumber
                        val forbiddenNumber=antseting_beam?.forbiddenNumber
                        id_forbid_num.text=forbiddenNumber

                        val adminNumber=antseting_beam?.adminNumber
                        id_manage_num.text=adminNumber
                        // The row is shown only when identify equals "1". For example, "2" or null
                        // hides it.
                        if(antseting_beam?.identify=="1"){
                            id_showline_fre.visibility=View.VISIBLE
                        }else{
                            id_showline_fre.visibility=View.GONE
                        }
                    }
                }
            }
        })
    }
    private fun init_view() {
    }

    override fun init_click() {
        super.init_click()
        // This activity is the single listener for all eight views, and onClick tells them apart
        // by view id.
        id_click_jifen.setOnClickListener(this)
        id_click_other.setOnClickListener(this)
        id_click_tab.setOnClickListener(this)
        id_click_anthome_type.setOnClickListener(this)
        id_click_blank.setOnClickListener(this)
        id_click_banned.setOnClickListener(this)
        id_click_admin.setOnClickListener(this)
        id_back.setOnClickListener(this)
    }
}
