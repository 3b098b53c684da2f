/*
 * Builds the coin-package grid on the My_wallet screen from a Retrofit goods-list response and
 * keeps the chosen package in the wallet's now_price and now_id. A response with ret 200 and a
 * non-empty list inflates one layout_mywallet_item row per three items into id_view_total. Each
 * item's coins go into its cell, the cell is shown and appended to wallet.list_view, so list_view
 * index i and list index i name the same package. The first package whose coins exceed pay_balance
 * is then preselected, and each cell gets a click handler that moves the highlight and the
 * selection to it. A failed call passes a ResultException's ret and msg to
 * functionClass.totalfunction and logs the call.
 */
package brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.Result
import brisanix.think.com.aunt.bean.ResultException
import brisanix.think.com.aunt.bean.goodslist
import brisanix.think.com.aunt.utils.functionClass

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class InitDataCallback(private val wallet: My_wallet) : Callback<Result<goodslist>> {
    override fun onFailure(call: Call<Result<goodslist>>?, t: Throwable?) {
        try {
            // Only a ResultException carries ret and msg. For any other throwable, or a null one,
            // the cast throws, the empty catch swallows it, and the failure is only logged.
            functionClass.totalfunction(wallet.application,
                    (t as ResultException).ret,
                    (t as ResultException).msg)
        } catch (e: Exception) {

        }
        functionClass.MyPrintln("数值失败", call.toString() + "," + t)
    }

    override fun onResponse(call: Call<Result<goodslist>>?, response: Response<Result<goodslist>>?) {
        functionClass.MyPrintln("数值成功", response?.body().toString())
        // Any other ret, or a missing body, leaves the screen untouched.
        if (response?.body()?.ret == 200) {
            var list = response?.body()?.data?.list
            // A null or empty list returns before any row is inflated, so no cell, highlight or
            // selection is set.
            if (list == null || list.size == 0) {
                return
            }
            // one row layout per three items
            var lay = list!!.size / 3 + if (list!!.size % 3 > 0) 1 else 0
            for (i in 0..lay - 1) {
                val layoutInflater = LayoutInflater.from(wallet)
                // The row is inflated with no parent and not attached, so the addView call below
                // is what places it; each pass builds a new row with its own three cells.
                val mainView = layoutInflater?.inflate(R.layout.layout_mywallet_item, null, false)
                // Rows are appended in order, so the later getChildAt(i / 3) lookups find row i /
                // 3 only if id_view_total held no other children before this response.
                wallet.findViewById<LinearLayout>(R.id.id_view_total).addView(mainView)
            }
            // Item i goes to row i / 3, cell i % 3.
            for (i in 0..list.size - 1) {
                // Items 0 to 14 go through explicit cases that follow the same mapping as the
                // general branch at the end; for example, i = 4 uses row child 1, TextView
                // id_Y_value2 and cell child 1. The code relies on children 0, 1 and 2 of a row
                // holding id_Y_value1, id_Y_value2 and id_Y_value3 respectively.
                if (i < 3) {
                    val linearLayout = wallet.findViewById<LinearLayout>(R.id.id_view_total).getChildAt(0) as LinearLayout
                    if (i == 0) {
                        val textview = linearLayout.findViewById<TextView>(R.id.id_Y_value1)
                        textview.text = list.get(i).coins
                        // Only filled cells are made visible. When the count is not a multiple of
                        // three, the unused cells of the last row keep the visibility the layout
                        // gives them.
                        linearLayout.getChildAt(0)?.visibility = View.VISIBLE
                        // Cells are added in item order, so list_view stays index-aligned with
                        // list as long as it was empty beforehand; the preselection and the click
                        // handlers below depend on that.
                        wallet.list_view.add(linearLayout.getChildAt(0))
                    }
                    if (i == 1) {
                        val textview = linearLayout.findViewById<TextView>(R.id.id_Y_value2)
                        textview.text = list.get(i).coins
                        linearLayout.getChildAt(1)?.visibility = View.VISIBLE
                        wallet.list_view.add(linearLayout.getChildAt(1))
                    }
                    if (i == 2) {
                        val textview = linearLayout.findViewById<TextView>(R.id.id_Y_value3)
                        textview.text = list.get(i).coins
                        linearLayout.getChildAt(2)?.visibility = View.VISIBLE
                        wallet.list_view.add(linearLayout.getChildAt(2))
                    }
                } else if (i < 6) {
                    val linearLayout = wallet.findViewById<LinearLayout>(R.id.id_view_total).getChildAt(1) as LinearLayout
                    if (i == 3) {
                        val textview = linearLayout.findViewById<TextView>(R.id.id_Y_value1)
                        textview.text = list.get(i).coins
                        linearLayout.getChildAt(0)?.visibility = View.VISIBLE
                        wallet.list_view.add(linearLayout.getChildAt(0))
                    }
                    if (i == 4) {
                        val textview = linearLayout.findViewById<TextView>(R.id.id_Y_value2)
                        textview.text = list.get(i).coins
                        linearLayout.getChildAt(1)?.visibility = View.VISIBLE
                        wallet.list_view.add(linearLayout.getChildAt(1))
                    }
                    if (i == 5) {
                        val textview = linearLayout.findViewById<TextView>(R.id.id_Y_value3)
                        textview.text = list.get(i).coins
                        linearLayout.getChildAt(2)?.visibility = View.VISIBLE
                        wallet.list_view.add(linearLayout.getChildAt(2))
                    }
                } else if (i < 9) {
                    val linearLayout = wallet.findViewById<LinearLayout>(R.id.id_view_total).getChildAt(2) as LinearLayout
                    if (i == 6) {
                        val textview = linearLayout.findViewById<TextView>(R.id.id_Y_value1)
                        textview.text = list.get(i).coins
                        linearLayout.getChildAt(0)?.visibility = View.VISIBLE
                        wallet.list_view.add(linearLayout.getChildAt(0))
                    }
                    if (i == 7) {
                        val textview = linearLayout.findViewById<TextView>(R.id.id_Y_value2)
                        textview.text = list.get(i).coins
                        linearLayout.getChildAt(1)?.visibility = View.VISIBLE
                        wallet.list_view.add(linearLayout.getChildAt(1))
                    }
                    if (i == 8) {
                        val textview = linearLayout.findViewById<TextView>(R.id.id_Y_value3)
                        textview.text = list.get(i).coins
                        linearLayout.getChildAt(2)?.visibility = View.VISIBLE
                        wallet.list_view.add(linearLayout.getChildAt(2))
                    }
                } else if (i < 12) {
                    val linearLayout = wallet.findViewById<LinearLayout>(R.id.id_view_total).getChildAt(3) as LinearLayout
                    if (i == 9) {
                        val textview = linearLayout.findViewById<TextView>(R.id.id_Y_value1)
                        textview.text = list.get(i).coins
                        linearLayout.getChildAt(0)?.visibility = View.VISIBLE
                        wallet.list_view.add(linearLayout.getChildAt(0))
                    }
                    if (i == 10) {
                        val textview = linearLayout.findViewById<TextView>(R.id.id_Y_value2)
                        textview.text = list.get(i).coins
                        linearLayout.getChildAt(1)?.visibility = View.VISIBLE
                        wallet.list_view.add(linearLayout.getChildAt(1))
                    }
                    if (i == 11) {
                        val textview = linearLayout.findViewById<TextView>(R.id.id_Y_value3)
                        textview.text = list.get(i).coins
                        linearLayout.getChildAt(2)?.visibility = View.VISIBLE
                        wallet.list_view.add(linearLayout.getChildAt(2))
                    }
                } else if (i < 15) {
                    val linearLayout = wallet.findViewById<LinearLayout>(R.id.id_view_total).getChildAt(4) as LinearLayout
                    if (i == 12) {
                        val textview = linearLayout.findViewById<TextView>(R.id.id_Y_value1)
                        textview.text = list.get(i).coins
                        linearLayout.getChildAt(0)?.visibility = View.VISIBLE
                        wallet.list_view.add(linearLayout.getChildAt(0))
                    }
                    if (i == 13) {
                        val textview = linearLayout.findViewById<TextView>(R.id.id_Y_value2)
                        textview.text = list.get(i).coins
                        linearLayout.getChildAt(1)?.visibility = View.VISIBLE
                        wallet.list_view.add(linearLayout.getChildAt(1))
                    }
                    if (i == 14) {
                        val textview = linearLayout.findViewById<TextView>(R.id.id_Y_value3)
                        textview.text = list.get(i).coins
                        linearLayout.getChildAt(2)?.visibility = View.VISIBLE
                        wallet.list_view.add(linearLayout.getChildAt(2))
                    }
                } else {
                    // From item 15 on, row and cell come straight from i / 3 and i % 3; for
                    // example, i = 16 uses row child 5, id_Y_value2 and cell child 1.
                    val linearLayout = wallet.findViewById<LinearLayout>(R.id.id_view_total).getChildAt(i / 3) as LinearLayout
                    val textview = linearLayout.findViewById<TextView>(arrayOf(R.id.id_Y_value1, R.id.id_Y_value2, R.id.id_Y_value3)[i % 3])
                    textview.text = list.get(i).coins
                    linearLayout.getChildAt(i % 3)?.visibility = View.VISIBLE
                    wallet.list_view.add(linearLayout.getChildAt(i % 3))
                }
            }
            // preselect the first item whose coins exceed the current balance
            for (i in 0..wallet.list_view.size - 1) {
                // A zero balance skips preselection entirely, leaving every cell's background,
                // now_price and now_id as they were.
                if (wallet.pay_balance != 0.0f) {
                    // coins is parsed as a float and must be strictly greater than the balance.
                    // With a balance of 30 and coins 10, 50 and 100, the 50 package is chosen and
                    // break stops the search. If no package exceeds the balance, nothing is
                    // preselected.
                    if (wallet.pay_balance < list.get(i).coins.toFloat()) {
                        wallet.list_view.get(i).background = wallet.resources.getDrawable(R.drawable.back_10cir_mywallet_origin)
                        wallet.now_price = list.get(i).price
                        wallet.now_id = list.get(i).id
                        break
                    }
                }
            }
            for (i in 0..wallet.list_view.size - 1) {
                // Each iteration's i is a fresh value captured by its own listener, so a click on
                // cell i selects list item i.
                wallet.list_view.get(i).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Every cell is reset to gray first. This inner i shadows the captured
                        // index only inside this loop, so the statements after it use the clicked
                        // cell's index.
                        for (i in 0..wallet.list_view.size - 1) {
                            wallet.list_view.get(i).background = wallet.resources.getDrawable(R.drawable.back_10cir_mywallet_gray)
                        }
                        // The clicked cell is highlighted, and its price and id overwrite
                        // now_price and now_id, replacing any preselection.
                        wallet.list_view.get(i).background = wallet.resources.getDrawable(R.drawable.back_10cir_mywallet_origin)
                        wallet.now_price = list.get(i).price
                        wallet.now_id = list.get(i).id
                    }

                })

            }
        }
    }

}
