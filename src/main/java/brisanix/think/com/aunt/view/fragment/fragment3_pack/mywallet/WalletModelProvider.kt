package brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet

import brisanix.think.com.aunt.model.WalletModel

// Initializer for My_wallet's lazy walletModel
internal val WalletModelProvider = { WalletModel() }
