package brisanix.think.com.aunt.adapter

/**
 * The horizontal strip of ant homes (recommended homes, a user's homes) shows the same cards as the
 * search result list: (Context, ArrayList<mainyiwo_item.mayiwo_item_>), tap opens the home.
 */
typealias adapter_main_anthorizontal_hot = adapter_search_ant_list
