package com.welvarix.score.ui

import com.welvarix.score.domain.model.ArchivedGame

/**
 * ViewModel 内部 suspend 扩展，供协程中调用仓库方法。
 */
internal suspend fun GameViewModel.loadArchives(): List<ArchivedGame> = repo.listArchives()
