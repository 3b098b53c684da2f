package brisanix.think.com.aunt.view.fragment.fragment3_pack.mywallet

import brisanix.think.com.aunt.model.PaymentModel

// Initializer for My_wallet's lazy paymentModel
internal val PaymentModelProvider = { PaymentModel() }
