package ru.lordatix.lib.network.controller
