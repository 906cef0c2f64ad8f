/*
 * Bottom sheet that lets the user pick a currency from a list read out of a JSON asset, with a
 * search box and three quick-pick buttons. `onCreateView` creates the adapter before
 * `loadCurrencies` runs, because loading hands the parsed list to that adapter. Typing narrows the
 * shown list by code or name, while the full list stays in `currencies` so that clearing the query
 * restores it. A quick-pick button saves the first entry with its code to `AccountPreferences` and
 * closes the sheet. Whichever way the sheet closes, the listener set through
 * `setOnDismissListener` then runs.
 */
package app.account.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter2.CurrencyAdapter
import app.common2.AccountPreferences
import app.common2.CommonUtil
import app.ui.binding.CurrencySheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melnorix.mktapp.model.record.CurrencyItem

class CurrencySelectDialog : BottomSheetDialogFragment() {

    private val binding: CurrencySheetBinding by lazy { CurrencySheetBinding.inflate(layoutInflater) }
    lateinit var adapter: CurrencyAdapter
    /**
     * Full parsed list. Search results are built as new lists, so this one is never narrowed.
     */
    private val currencies = ArrayList<CurrencyItem>()
    /**
     * Holds only one callback; a later `setOnDismissListener` call replaces the earlier one.
     */
    private var dismissListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must run before `loadCurrencies`, which calls `setList` on this `lateinit` field.
        adapter = CurrencyAdapter(this, currencies)
        binding.recyclerView.adapter = adapter

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reads the field's current text rather than the `s` argument. The matching is
                // case-insensitive on a substring, so "us" matches code "USD" and also a name such
                // as "Australian Dollar".
                val query = binding.searchInput.text.toString()
                val filtered = ArrayList<CurrencyItem>()
                if (query.isEmpty()) {
                    filtered.addAll(currencies)
                } else {
                    for (item in currencies) {
                        if (item.currencyCode.contains(query, ignoreCase = true) ||
                            item.currencyName.contains(query, ignoreCase = true)) {
                            filtered.add(item)
                        }
                    }
                }
                // An empty query passes every currency through, so deleting the search text shows
                // the whole list again.
                adapter.setList(filtered)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        loadCurrencies()

        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.cnyButton.setOnClickListener { onCnySelected(it) }
        binding.usdButton.setOnClickListener { onUsdSelected(it) }
        binding.hkdButton.setOnClickListener { onHkdSelected(it) }

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the sheet is dismissed, including after a quick-pick selection, so the caller
        // can reread the saved currency here.
        dismissListener?.invoke()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onCnySelected(view: View) {
        // Compares codes case-insensitively and keeps only the first match. If the asset has no
        // such code, nothing is saved and the sheet stays open.
        val results = currencies.filter { it.currencyCode.equals("CNY", ignoreCase = true) }
        if (results.isNotEmpty()) {
            AccountPreferences.getInstance().saveCurrency(results[0])
            dismiss()
        }
    }

    private fun onUsdSelected(view: View) {
        val results = currencies.filter { it.currencyCode.equals("USD", ignoreCase = true) }
        if (results.isNotEmpty()) {
            AccountPreferences.getInstance().saveCurrency(results[0])
            dismiss()
        }
    }

    private fun onHkdSelected(view: View) {
        val results = currencies.filter { it.currencyCode.equals("HKD", ignoreCase = true) }
        if (results.isNotEmpty()) {
            AccountPreferences.getInstance().saveCurrency(results[0])
            dismiss()
        }
    }

    private fun loadCurrencies() {
        val jsonArray = CommonUtil.readJsonAsset("currency_name.json")
        // Clearing first keeps a repeated load from appending duplicate entries.
        currencies.clear()
        // A null result from the asset reader leaves the list empty, and the adapter then shows no
        // rows.
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                val obj = jsonArray.optJSONObject(i)
                // `optString` yields an empty string for a missing key, so an entry without a name
                // or icon is still added.
                val item = CurrencyItem(
                    obj.optString("currencyCode"),
                    obj.optString("currencyName"),
                    obj.optString("png"),
                    obj.optString("pinyin")
                )
                currencies.add(item)
            }
        }
        adapter.setList(currencies)
    }

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }
}
